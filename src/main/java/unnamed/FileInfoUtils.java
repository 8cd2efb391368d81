package unnamed;

import java.io.File;

/**
 * A file described for the log: its path, size and last change.
 */
public class FileInfoUtils {

    public static String describe(File file) {
        if (file == null) {
            return "null";
        }
        return file.getPath() + " size=" + file.length() + " lastModified=" + file.lastModified() + (file.exists() ? "" : " (missing)");
    }
}
