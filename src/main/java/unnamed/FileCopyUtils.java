package unnamed;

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
}
