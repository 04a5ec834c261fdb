/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.raltanex.xinxinapp.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Security {

    /**
     * 字符串的 MD5（32 位小写十六进制）
     */
    public static String EncoderByMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte print as two digits. For example, byte
                // -1 becomes "ff" rather than a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Turns the checked exceptions into an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
