package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * File helpers: sizes written for people.
 */
public class FileCopyUtils {

    /** The size in B, KB, MB or GB, one decimal from KB on. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f%s", size, units[unit]);
    }

    /** The program's storage folder: its external files folder where there is one, else its files folder. */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Whether the path is a file system path from the root. */
    public static boolean isAbsolutePath(String path) {
        return path != null && path.startsWith("/");
    }

    /** Whether the url names a file on this phone rather than one on a server. */
    public static boolean isLocalFilePath(String url) {
        return url != null && (url.startsWith("/") || url.startsWith("file:"));
    }

    /** The folder pictures saved by the program go to. */
    public static File getImageDir(Context context) {
        File dir = new File(getStorageDir(context), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Whether the url is a web page's (http or https). */
    public static boolean isWebUrl(String url) {
        return url != null && (url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8));
    }
}
