package unnamed;

import android.util.Log;

/**
 * Reports preloading events of a screen to the log while its debug setting is on.
 */
public class AsyncViewPreLoaderListener {
    private final AsyncViewPreLoaderConfig config;

    public AsyncViewPreLoaderListener(AsyncViewPreLoaderConfig config) {
        this.config = config;
    }

    public void onEvent(String event) {
        if (config.debug) {
            Log.e(config.tag, event);
        }
    }
}
