package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file out under its own name to a folder that other programs may open, and gives the
 * copy's path (null when the copy failed).
 */
public class TempFileNamer {

    public static String buildPath(String srcPath, String name) {
        return copy(srcPath, "open", name);
    }

    /** The copy goes to a folder of its own under the prefix, so that copies of one name never meet. */
    public static String buildUniquePath(String srcPath, String prefix, String name) {
        return copy(srcPath, prefix + "/" + System.currentTimeMillis(), name);
    }

    private static String copy(String srcPath, String folder, String name) {
        Context context = AppContextHolder3.getInstance().getContext();
        File dir = new File(FileCopyUtils.getStorageDir(context), folder);
        File target = new File(dir, name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            CMailLogger.logError("TempFileNamer", e);
            return null;
        }
        return target.getPath();
    }
}
