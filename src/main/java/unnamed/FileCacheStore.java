package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.utils.SerializeCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A file cache of serializable objects, one file per key and user, each kept for the lifetime (in
 * seconds) given when it was written.
 */
public final class FileCacheStore {

    private static File fileOf(Context context, String key, long uid) {
        File dir = new File(context.getCacheDir(), "file_cache");
        dir.mkdirs();
        return new File(dir, uid + "_" + key);
    }

    /** Writes the value (null clears the entry); onFailed when it can't be written. */
    public static void write(Context context, Object value, String key, long uid, long lifetimeSeconds, SerializeCallback callback) {
        File file = fileOf(context, key, uid);
        if (value == null) {
            file.delete();
            callback.onComplete(null);
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(System.currentTimeMillis() + lifetimeSeconds * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            file.delete();
            callback.onFailed();
            return;
        }
        callback.onComplete(value);
    }

    /** Reads the value written under the key; onFailed when there is none, or it expired. */
    public static void read(Context context, String key, long uid, SerializeCallback callback) {
        File file = fileOf(context, key, uid);
        Object value = null;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                if (in.readLong() >= System.currentTimeMillis()) {
                    value = in.readObject();
                }
            } catch (Exception e) {
                value = null;
            }
        }
        if (value == null) {
            callback.onFailed();
        } else {
            callback.onComplete(value);
        }
    }
}
