package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.rimet.utils.UrlUtils;

/** Opens a link of the program (through UrlUtils.openUri) with the extras given. */
public final class LinkRouter {
    private static final LinkRouter INSTANCE = new LinkRouter();

    public static LinkRouter getInstance() {
        return INSTANCE;
    }

    public static Navigation open(Activity activity, int requestCode, String url) {
        return new Navigation(activity, url);
    }

    public Navigation navigate(Activity activity, int requestCode, String url) {
        return open(activity, requestCode, url);
    }

    public static final class Navigation {
        private final Activity activity;
        private final String url;
        private Bundle bundle;

        Navigation(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        public Navigation setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public void shoot() {
            UrlUtils.openUri(activity, Uri.parse(url), bundle);
        }
    }
}
