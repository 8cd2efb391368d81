/*
 * Writes a named byte blob for an org id. When the config switch is on, the write goes to the
 * lock-file store. Otherwise the blob is encrypted and written to
 * filesDir/file_pref2/<orgId>/<fileName>, and null or empty data deletes that file. The file write
 * holds an exclusive FileLock and goes through a memory map, and RealmModelCache.loadModels reads
 * the file back with matching decryption parameters.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class SecureFilePref {
    /**
     * Reads the config switch, with false as the default.
     */
    public static boolean isExclusiveUseLockFile() {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.EXCLUSIVE_USE_LOCK_FILE_PREFERENCE, false);
    }

    public static void write(String orgId, String fileName, byte[] data) {
        // Checked first, so the empty-name and empty-data rules below do not apply on the
        // lock-file path.
        if (isExclusiveUseLockFile()) {
            LockPrefStore.write(orgId, fileName, data);
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        //写配置文件
        if (TextUtils.isEmpty(orgId)) orgId = "0";
        // An empty org id has already been mapped to directory "0"; each directory level is
        // created if it is missing.
        File f = AppContextHolder.getInstance().getContext().getFilesDir();
        f = new File(f, "file_pref2");
        if (!f.exists()) {
            f.mkdirs();
        }
        f = new File(f, orgId);
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(f, fileName);
        // Null or empty data removes the file instead of writing an empty one.
        if (data == null || data.length == 0) {
            if (file.exists()) file.delete();
        } else {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(AppContextHolder.getInstance().getContext().getApplicationContext());
            // If the guard manager or the encrypt component is unavailable, nothing is written and
            // any old file stays.
            if (securityGuardManager != null) {
                IStaticDataEncryptComponent staticDataEncryptComp = securityGuardManager.getStaticDataEncryptComp();
                if (staticDataEncryptComp != null) {
                    int type = 0x10;
                    String identityStr = "20160219";
                    // The type and identity string must match the ones used for decryption in
                    // RealmModelCache.loadModels.
                    data = staticDataEncryptComp.staticBinarySafeEncrypt(type, identityStr, data);
                    if (!file.exists()) {
                        // A createNewFile failure is only printed; opening in "rw" mode below
                        // creates the file anyway.
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FileLock lock = null;
                    FileChannel channel = null;
                    RandomAccessFile raf = null;
                    try {
                        raf = new RandomAccessFile(file, "rw");
                        channel = raf.getChannel();
                        // Takes an exclusive lock on the whole file and blocks until no other
                        // process holds one.
                        lock = channel.lock();
                        // Sizes the file to exactly the ciphertext length, so a shorter write
                        // leaves no stale tail. Example: an old 300-byte file receiving 200 bytes
                        // ends at 200.
                        raf.setLength(data.length);
                        MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, data.length);
                        buffer.put(data);
                        // Forces the mapped bytes out to storage before the lock is released.
                        buffer.force();

                    } catch (Throwable e) {
                        // Any write failure is only printed; the caller is not told.
                        e.printStackTrace();
                    } finally {
                        // Releases the lock before the channel and file are closed, and close
                        // errors are ignored.
                        if (lock != null) {
                            try {
                                lock.release();
                            } catch (IOException e) {
                            }
                        }
                        if (channel != null) {
                            try {
                                channel.close();
                            } catch (IOException e) {
                            }
                        }
                        if (raf != null) {
                            try {
                                raf.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }

    }
}
