package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Opens a space file in the cloud computer (WuYing) client. That client is a separate app that this
 * program does not hold, so the launch is answered as failed.
 */
public final class WuYingLauncher {
    private WuYingLauncher() {
    }

    public static void launch(Context context, SpaceOpenRequest request, ApiEventListener<Object> listener) {
        AppLogger.log("CSpace", "WuYingLauncher", "no cloud computer client for " + (request == null ? null : request.dentryId));
        if (listener != null) {
            listener.onException("-1", "cloud computer client not available");
        }
    }
}
