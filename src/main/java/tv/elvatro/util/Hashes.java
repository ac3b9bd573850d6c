/*
 * Hashes a string's UTF-8 bytes with a named MessageDigest algorithm and returns lowercase hex;
 * sha1 and sha256 just fix the algorithm name.
 */
package tv.elvatro.util;

import java.security.MessageDigest;

public class Hashes {
    private static String toHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte aByte: bytes) {
            // Each byte becomes exactly two characters, with negative bytes printed unsigned: 10
            // gives "0a" and -1 gives "ff".
            result.append(String.format("%02x", aByte));
        }
        return result.toString();
    }

    public static String sha256(String text) throws Exception {
        return hashWith(text, "SHA-256");
    }

    public static byte[] digest(byte[] data, String hashType) throws Exception {
        // An unsupported algorithm name makes getInstance throw NoSuchAlgorithmException.
        MessageDigest digest = MessageDigest.getInstance(hashType);
        digest.update(data, 0, data.length);
        return digest.digest();
    }

    public static String hashWith(String text, String hashType) throws Exception {
        byte[] data = text.getBytes("UTF-8");
        byte[] result = digest(data, hashType);
        return toHex(result);
    }

    public static String sha1(String text) throws Exception {
        return hashWith(text, "SHA-1");
    }

}
