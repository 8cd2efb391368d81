package unnamed;

import android.content.Context;

/**
 * Tells of the person's emotion replies. No file names a broadcast of a reply the server took (only of
 * its failure, "action_emotion_reply_fail") and no screen waits for one, so a taken reply is logged.
 */
public final class EmotionNotifier {

    private EmotionNotifier() {
    }

    public static void notifyReply(Context context) {
        Logger4.log("EmotionReply", "EmotionNotifier.notifyReply: reply taken");
    }
}
