package unnamed;

import android.text.TextUtils;

import java.io.File;

/** Paths of the default emotions' pictures. */
public final class EmotionPathUtils {

    private EmotionPathUtils() {
    }

    /** Whether the path names an animated picture that is on the device. */
    public static boolean isDynamic(String path) {
        return !TextUtils.isEmpty(path) && path.endsWith(".gif") && new File(path).isFile();
    }
}
