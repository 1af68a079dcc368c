package com.zaldefen.ulifeplus.util;

import java.util.regex.Pattern;

public class RegexUtils {

    /** 8 to 16 visible ASCII characters with at least one letter and one digit. */
    private static final String PASSWORD = "^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{8,16}$";

    public static boolean matches(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }

    public static boolean isValidPassword(String password) {
        return matches(PASSWORD, password);
    }
}
