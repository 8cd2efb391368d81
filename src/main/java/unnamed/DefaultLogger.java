package unnamed;

import android.util.Log;

import com.alibaba.dingtalk.startup.log.ILogger;

/** The launch framework's logger until another is set: logcat. */
public final class DefaultLogger implements ILogger {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
