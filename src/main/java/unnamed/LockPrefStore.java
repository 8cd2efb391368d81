package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * Small per-org byte blobs kept as plain files at lock_pref/<orgId>/<fileName> under the app files
 * directory, each read and written under a file lock, so processes don't see half a write. The
 * store SecureFilePref uses while its lock-file switch is on. An empty orgId is stored as "0".
 */
public final class LockPrefStore {
    private LockPrefStore() {
    }

    private static File fileOf(String orgId, String fileName) {
        File dir = new File(AppContextHolder.getInstance().getContext().getFilesDir(), "lock_pref");
        dir = new File(dir, TextUtils.isEmpty(orgId) ? "0" : orgId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /** Null or empty data deletes the blob; an empty fileName does nothing. */
    public static void write(String orgId, String fileName, byte[] data) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = fileOf(orgId, fileName);
        if (data == null || data.length == 0) {
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw");
             FileChannel channel = raf.getChannel();
             FileLock lock = channel.lock()) {
            raf.setLength(0);
            raf.write(data);
        } catch (IOException e) {
            AppLogger2.logWithTag("LockPrefStore", "write " + fileName + " failed: " + e.getMessage());
        }
    }

    /** The blob; null when there is none or it can't be read. */
    public static byte[] read(String orgId, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = fileOf(orgId, fileName);
        if (!file.exists()) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw");
             FileChannel channel = raf.getChannel();
             FileLock lock = channel.lock()) {
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        } catch (IOException e) {
            AppLogger2.logWithTag("LockPrefStore", "read " + fileName + " failed: " + e.getMessage());
            return null;
        }
    }
}
