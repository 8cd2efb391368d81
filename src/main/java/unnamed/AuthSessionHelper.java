package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The screens a person's payment authorization runs from, by user id, while the payment app is
 * asked; the session ends when its answer is in.
 */
public final class AuthSessionHelper {

    public static final class SingletonHolder {
        public static final AuthSessionHelper INSTANCE = new AuthSessionHelper();
    }

    private final Map<String, WeakReference<Activity>> sessions = new HashMap<String, WeakReference<Activity>>();

    public synchronized void begin(String userId, Activity activity) {
        sessions.put(userId, new WeakReference<Activity>(activity));
    }

    public synchronized void clear(String userId) {
        sessions.remove(userId);
    }
}
