// Stand-in for the maker's privacy SDK's manager of the privacy double list, which can't be had:
// it keeps its config and whether it was started; the activity callbacks keep the resumed screen.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class PrivacyDoubleListManager {
    private static final PrivacyDoubleListManager INSTANCE = new PrivacyDoubleListManager();
    private volatile boolean started;

    public static PrivacyDoubleListManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        started = true;
    }

    public static class Config {
        public boolean aopEntryEnabled;
        public boolean reportEnabled;
        public boolean privacyDoubleListEnabled;

        public static class Builder {
            public final Config config = new Config();
        }
    }

    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        static volatile String resumed;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed = activity.getClass().getName();
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
