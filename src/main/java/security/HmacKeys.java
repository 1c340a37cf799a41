package security;

import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA keys from raw bytes, as jjwt's Keys.hmacShaKeyFor: the longest SHA that the key length
 * allows (64 bytes and up HmacSHA512, 48 HmacSHA384, 32 HmacSHA256); a key under 256 bits is
 * refused.
 */
public final class HmacKeys {

    public static SecretKeySpec hmacShaKeyFor(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("SecretKey byte array cannot be null.");
        }
        int bitLength = bytes.length * 8;
        if (bitLength >= 512) {
            return new SecretKeySpec(bytes, "HmacSHA512");
        }
        if (bitLength >= 384) {
            return new SecretKeySpec(bytes, "HmacSHA384");
        }
        if (bitLength >= 256) {
            return new SecretKeySpec(bytes, "HmacSHA256");
        }
        throw new IllegalArgumentException("The specified key byte array is " + bitLength
                + " bits which is not secure enough for any JWT HMAC-SHA algorithm.");
    }
}
