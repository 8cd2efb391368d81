package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalk.videokit.base.sdk.LogAdapter;

/**
 * Receives the video kit's log lines; by default they go to the device log.
 */
public class BaseLogAdapter implements LogAdapter {
    public void onLogi(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public void onLogv(String tag, String msg) {
        Log.v(String.valueOf(tag), String.valueOf(msg));
    }

    public void onLogd(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public void onLogw(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public void onLoge(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
