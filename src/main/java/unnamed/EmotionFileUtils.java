package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Files of the default emotions on the device. */
public final class EmotionFileUtils {

    private EmotionFileUtils() {
    }

    /** The names of the files in the folder; empty when there is no such folder. */
    public static List<String> listFileNames(String dirPath) {
        List<String> names = new ArrayList<>();
        if (TextUtils.isEmpty(dirPath)) {
            return names;
        }
        String[] files = new File(dirPath).list();
        if (files != null) {
            names.addAll(Arrays.asList(files));
        }
        return names;
    }
}
