package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks a downloaded file against the MD5 hash its download info gives (DynamicSoInfo2's hash).
 */
public final class FileHashUtils {
    private FileHashUtils() {
    }

    /** Whether the file's MD5, in hex, is the hash (any case); false for no file or no hash. */
    public static boolean verify(File file, String hash) {
        if (file == null || !file.isFile() || hash == null || hash.isEmpty()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(hash);
        } catch (IOException | NoSuchAlgorithmException e) {
            DsoUtils.log("hash of ", file.getName(), " failed: ", e.getMessage());
            return false;
        }
    }
}
