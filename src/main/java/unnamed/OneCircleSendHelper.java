package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/** Opens the compose page of a feed (its send url) with the media picked for the new post. */
public abstract class OneCircleSendHelper {
    final Activity activity;
    final String source;

    public OneCircleSendHelper(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    /** The compose page's url for the category shown. */
    public abstract String getOneCircleSendNavUrl();

    public void send(Uri media) {
        String url = getOneCircleSendNavUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("source", source);
        extras.putParcelable("media", media);
        CircleRouter.openUrl(activity, url, extras);
    }
}
