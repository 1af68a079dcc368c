package com.zaldefen.ulifeplus.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) with a 16-character key; ciphertext is Base64 text.
 */
public class CryptoUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The 16-character key for a time in ms: its decimal digits, zero-padded on the left. */
    public static String generateKey(long time) {
        String digits = "0000000000000000" + Math.abs(time);
        return digits.substring(digits.length() - 16);
    }

    /** Returns null when the key is unusable. */
    public static String encrypt(String plain, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(UTF8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns "" when the text is not a ciphertext of this key. */
    public static String decrypt(String encrypted, String key) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), UTF8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        return cipher;
    }
}
