package unnamed;

import com.alibaba.doraemon.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * The store an older version of the program kept objects in, one serialized object a key, in the
 * app's files folder "legacy_storage". Read only: what is there is carried over by the callers.
 */
public final class LegacyStorage {
    private LegacyStorage() {
    }

    /** The object kept under the key; null when none is kept or it can't be read. */
    public static Object read(String key) {
        File file = new File(new File(AppContextHolder3.getInstance().getContext().getFilesDir(), "legacy_storage"), key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            return in.readObject();
        } catch (Exception e) {
            PayCodeLogger.log("LegacyStorage", "read ", key, " failed: ", e.getMessage());
            return null;
        } finally {
            IOUtils.close(in);
            IOUtils.close(fis);
        }
    }
}
