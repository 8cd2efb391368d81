package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The key store of the mail's encryption: each key is made once on the device (128 random bits)
 * and kept under its name in the application's private preferences.
 */
public final class EncryptHelper {

    private static final EncryptHelper INSTANCE = new EncryptHelper();

    private SharedPreferences store;

    public static EncryptHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the key store (once). */
    public synchronized void prepare() {
        if (store == null) {
            Context context = AppContextHolder3.getInstance().getContext();
            store = context.getSharedPreferences("mail_encrypt", Context.MODE_PRIVATE);
        }
    }

    /** The key kept under the name; made and kept the first time it is asked for. */
    public synchronized byte[] keyOf(Context context, String keyName) {
        if (store == null) {
            store = context.getSharedPreferences("mail_encrypt", Context.MODE_PRIVATE);
        }
        String kept = store.getString(keyName, null);
        if (kept != null) {
            return Base64.decode(kept, Base64.NO_WRAP);
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        store.edit().putString(keyName, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        return key;
    }
}
