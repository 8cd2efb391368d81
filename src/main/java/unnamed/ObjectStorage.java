package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps an object per key and person in the app's files for a while (its lifetime in seconds); reads and
 * writes run off the main thread and answer on it. An object past its lifetime is gone.
 */
public final class ObjectStorage {
    public interface SaveCallback {
        void onSaved(boolean success);
    }

    public interface LoadCallback {
        void onLoaded(Object object);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ObjectStorage() {
    }

    private static File fileOf(Context context, String key, Long uid) {
        File dir = new File(context.getFilesDir(), "object_storage");
        dir.mkdirs();
        return new File(dir, uid + "_" + key);
    }

    public static void saveAsync(final Context context, final Serializable object, final String key, final Long uid,
                                 final long lifeSeconds, final SaveCallback callback) {
        BackgroundExecutor.execute(() -> {
            boolean success;
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(context, key, uid)))) {
                out.writeLong(System.currentTimeMillis() + lifeSeconds * 1000L);
                out.writeObject(object);
                success = true;
            } catch (Exception e) {
                Logger3.log("ObjectStorage", "save ", key, " failed: ", String.valueOf(e));
                success = false;
            }
            final boolean saved = success;
            if (callback != null) {
                MAIN.post(() -> callback.onSaved(saved));
            }
        });
    }

    public static void loadAsync(final Context context, final String key, final Long uid, final LoadCallback callback) {
        BackgroundExecutor.execute(() -> {
            Object object = null;
            File file = fileOf(context, key, uid);
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    if (in.readLong() >= System.currentTimeMillis()) {
                        object = in.readObject();
                    }
                } catch (Exception e) {
                    Logger3.log("ObjectStorage", "load ", key, " failed: ", String.valueOf(e));
                }
                if (object == null) {
                    file.delete();
                }
            }
            final Object loaded = object;
            MAIN.post(() -> callback.onLoaded(loaded));
        });
    }
}
