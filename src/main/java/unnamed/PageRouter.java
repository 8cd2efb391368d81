package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Opens a page by its URL from a fragment, handing the bundle on as the page's extras.
 */
public final class PageRouter {

    private PageRouter() {
    }

    public static void openUrl(Fragment fragment, String url, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivity(intent);
    }

    /**
     * Opens the page in place of the current one: the fragment's screen closes behind it.
     */
    public static void openUrlInPlace(Fragment fragment, String url, Bundle bundle) {
        openUrl(fragment, url, bundle);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
