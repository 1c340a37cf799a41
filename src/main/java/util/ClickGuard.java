/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte result as 32 lowercase hex digits,
 * high nibble first.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string, as 32 lowercase hex digits.
 */
public final class ClickGuard {

    public static String digest(String value) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking strips sign extension: byte -1 shifts to -1, masks to 15, giving "ff"
                // rather than a negative digit.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
