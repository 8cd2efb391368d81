package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** A card's "call" action: opens the phone's dialer (the link names no number parameter any file reads). */
public final class CallAction {
    private final Activity activity;
    private final String link;

    public CallAction(Activity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    public void shoot() {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
    }
}
