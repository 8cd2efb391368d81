package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Where screenshot pictures are kept: the program's cache folder.
 */
public final class SnapshotStore {
    private static final SnapshotStore INSTANCE = new SnapshotStore();

    public static SnapshotStore getInstance() {
        return INSTANCE;
    }

    public File save(String name) {
        return new File(AppContextHolder3.getInstance().getContext().getCacheDir(), "snapshot_" + name + ".png");
    }

    /** Encrypts the captures kept in the cache. */
    public final Crypto crypto = new Crypto();
    /** The folder the encrypted captures are written to. */
    public final Cache cache = new Cache();

    /** AES-GCM under a key made for the process: a capture can be read back only while the program runs. */
    public static final class Crypto {
        private SecretKey key;

        /** The data encrypted, its 12-byte nonce first; null where encryption fails. */
        public synchronized byte[] encrypt(byte[] data) {
            try {
                if (key == null) {
                    KeyGenerator generator = KeyGenerator.getInstance("AES");
                    generator.init(128);
                    key = generator.generateKey();
                }
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
                byte[] sealed = cipher.doFinal(data);
                byte[] out = new byte[iv.length + sealed.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(sealed, 0, out, iv.length, sealed.length);
                return out;
            } catch (GeneralSecurityException e) {
                return null;
            }
        }
    }

    /** Files under the program's cache folder, one a key. */
    public static final class Cache {
        /** Writes the data under the key; false where it could not be written. */
        public boolean write(String key, byte[] data) {
            File dir = new File(AppContextHolder3.getInstance().getContext().getCacheDir(), "screenshot_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
                out.write(data);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
