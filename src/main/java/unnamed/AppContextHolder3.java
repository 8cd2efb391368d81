package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.doraemon.Doraemon;

/**
 * Holds the application and the signed-in account for code that has no context of its own.
 */
public final class AppContextHolder3 {
    private static final AppContextHolder3 INSTANCE = new AppContextHolder3();

    public Application application;
    public final Account account = new Account();

    public static AppContextHolder3 getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        if (application == null) {
            Context context = Doraemon.getContext();
            if (context instanceof Application) {
                application = (Application) context;
            }
        }
        return application;
    }

    public Context getContext() {
        return getApplication();
    }

    /** The signed-in account: its uid, 0 while nobody is signed in. */
    public static final class Account {
        private volatile long currentUid;

        public long getCurrentUid() {
            return currentUid;
        }

        public void setCurrentUid(long uid) {
            currentUid = uid;
        }
    }
}
