package unnamed;

import android.content.Context;

/** Opens a web page of the circle (a verify page, a pendant's link) in the program's browser. */
public final class ImagePreviewLauncher {
    private ImagePreviewLauncher() {
    }

    public static void openWebPage(Context context, String title, String url) {
        WebUtils.openWebPage(context, url);
    }
}
