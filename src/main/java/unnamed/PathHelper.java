package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names of cached files.
 */
public final class PathHelper {
    private PathHelper() {
    }

    /** The name a url's file is cached under: the hex MD5 of the url. */
    public static String toCacheName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(String.valueOf(url).hashCode());
        }
    }
}
