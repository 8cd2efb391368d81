package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the app's screens of the person's emotion replies, as local broadcasts.
 */
public final class EmotionNotifier {
    /** An emotion reply of the person was taken by the server. */
    public static final String ACTION_EMOTION_REPLY = "action_emotion_reply";

    private EmotionNotifier() {
    }

    public static void notifyReply(Context context) {
        if (context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_EMOTION_REPLY));
    }
}
