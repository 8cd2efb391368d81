package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** File types by extension. */
public class FileTypeUtils {

    private static final Set<String> IMAGES = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp"));
    private static final Set<String> VIDEOS = new HashSet<>(Arrays.asList("mp4", "mov", "3gp", "avi", "mkv", "m4v"));

    /** The text after the name's last dot, in lower case; "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int index = name.lastIndexOf('.');
        return index < 0 ? "" : name.substring(index + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImageType(String extension) {
        return extension != null && IMAGES.contains(extension.toLowerCase(Locale.ROOT));
    }

    public static boolean isVideoType(String extension) {
        return extension != null && VIDEOS.contains(extension.toLowerCase(Locale.ROOT));
    }
}
