package unnamed;

import java.io.File;

/**
 * Checks a downloaded file against the MD5 hash its download info gives (DynamicSoInfo2's hash).
 */
public final class FileHashUtils {
    private FileHashUtils() {
    }

    /** Whether the file's MD5, in hex, is the hash (any case); false for no file or no hash. */
    public static boolean verify(File file, String hash) {
        return ThemeFileUtils.checkMd5(file, hash);
    }
}
