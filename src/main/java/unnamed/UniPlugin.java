package unnamed;

import android.content.Intent;

/**
 * A plugin of the mini-app runtime: created by action name, then told of its page's lifecycle.
 * Each hook does nothing unless the plugin needs it.
 */
public abstract class UniPlugin {

    public void onInitialize() {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
