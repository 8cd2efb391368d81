package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Writes data to files.
 */
public final class FileWriteUtils {
    private FileWriteUtils() {
    }

    /** Writes what the stream holds to the file (its folder made where missing) and closes the stream. */
    public static void copy(InputStream in, File file) throws IOException {
        if (in == null) {
            throw new IOException("nothing to copy to " + file);
        }
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("mkdirs failed: " + dir);
            }
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            in.close();
        }
    }
}
