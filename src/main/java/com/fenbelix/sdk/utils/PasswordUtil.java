/*
 * One static method turns a password string into a fixed-length hex digest; nothing is stored
 * between calls.
 */
package com.fenbelix.sdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes the password sent at login ("logpass"): the MD5 digest of its UTF-8 bytes as 32
 * lowercase hex digits. The server compares it with the same encoding of the stored password.
 */
public class PasswordUtil {

    public static String encode(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, and %02x pads it, so byte
                // -1 becomes "ff" and 10 becomes "0a": always two characters, 32 in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MessageDigest is required to support MD5 on every Java platform, so this path is
            // rethrown unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
