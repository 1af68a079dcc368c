package com.zaldefen.ulifeplus.views.country;

import android.icu.text.Transliterator;

public class PinyinUtils {

    private static Transliterator toLatin;

    /** Han characters as toneless pinyin without spaces; other text stays as it is. */
    public static synchronized String getPinyin(String text) {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin.transliterate(text).replaceAll("\\s+", "");
    }

    /** Whether the UTF-8 bytes hold anything beyond ASCII (taken as Chinese input). */
    public static boolean containsChinese(byte[] bytes) {
        for (byte b : bytes) {
            if (b < 0) {
                return true;
            }
        }
        return false;
    }
}
