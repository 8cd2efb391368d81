/*
 * Computes the lowercase hexadecimal MD5 of a string's bytes, falling back to a fixed string when
 * no digest can be produced.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5Hex(String data) {
        // getBytes uses the platform default charset, so for non-ASCII input the result depends on
        // it.
        byte[] md5 = md5Digest(data.getBytes());
        if (md5 != null) {
            StringBuilder md5Hex = new StringBuilder(2 * md5.length);

            for (byte b : md5) {
                // Each byte gives two digits, high nibble first. For byte -93 (0xA3), (b & 240)
                // >>> 4 is 10, giving 'a', and b & 15 is 3, giving '3'. A 16-byte digest yields 32
                // characters.
                md5Hex.append(HEX_DIGITS[(b & 240) >>> 4]);
                md5Hex.append(HEX_DIGITS[b & 15]);
            }

            return md5Hex.toString();
        } else {
            return "0000000000000000";
        }
    }

    private static byte[] md5Digest(byte[] data) {
        // Returns null for null input or when MD5 is unavailable.
        if (data != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(data);
                return digest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
