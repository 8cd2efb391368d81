package unnamed;

import android.util.Log;

/**
 * Receives the video kit's log lines; by default they go to the device log.
 */
public class BaseLogAdapter {
    public void onLogi(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }
}
