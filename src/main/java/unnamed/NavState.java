package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/** How the web screen's page came to be shown, as its nav bar needs it. */
public class NavState {

    /** The page was opened from a chat session, so the stick item takes it back there. */
    public boolean fromSession;

    /**
     * A mini app's page (its url names the app in "dd_mini_app_id") fills the bar with its actions:
     * its items go to the overflow, with the stick item last.
     */
    public static boolean isActionMode(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            return !uri.isOpaque() && !TextUtils.isEmpty(uri.getQueryParameter("dd_mini_app_id"));
        } catch (Throwable t) {
            return false;
        }
    }
}
