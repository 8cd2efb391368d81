package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Asks the open chat to lay its messages out again ("com.workapp.msg.update", which the chat
 * screen's receiver answers by refreshing its list).
 */
public final class ChatRefresher {
    private ChatRefresher() {
    }

    public static void refresh(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.workapp.msg.update"));
    }
}
