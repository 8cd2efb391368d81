// Stands in for the push/play SDK's helper that encrypts a play url or address list before it is
// written to the log; here the text is written as it is. A refused link mic is told with a toast.
package com.taobao.taolive.sdk.utils;

public final class DingTalkUtils {
    private DingTalkUtils() {
    }

    public static String encrypt(String text) {
        return text;
    }

    /** Tells the viewer that the anchor ended or refused the link mic (the message given), as a toast. */
    public static void showLinkMicRefuseToast(android.app.Activity activity, long anchorId, int messageId) {
        android.widget.Toast.makeText(activity, messageId, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Whether the page that opened the live asked it to play at once (on Wi-Fi). */
    public static boolean isAutoPlay(android.content.Intent intent) {
        return intent != null && intent.getBooleanExtra("intent_key_live_auto_play_in_wifi", false);
    }

    /** Tells the anchor that a link-mic invite went unanswered or was turned down. */
    public static void showLinkMicTimeoutToast(android.app.Activity activity, long userId, String message) {
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
