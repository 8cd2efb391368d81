package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** What is done once self is in the running conference. */
public final class ConfRunningHelper {
    private ConfRunningHelper() {
    }

    public static void onConfRunning(IConfSession session) {
        ConfCreateRecorder.getInstance().recordSuccess(session, "running");
    }
}
