package unnamed;

import android.content.Context;

/** Opens a web page of the circle (a verify page, a pendant's link) in the program's browser. */
public final class ImagePreviewLauncher {
    private ImagePreviewLauncher() {
    }

    public static void openWebPage(Context context, String title, String url) {
        WebUtils.openWebPage(context, url);
    }

    /** Shows the picked pictures, from the one tapped; extras go to the preview page. */
    public static void preview(android.app.Activity activity, String current, java.util.ArrayList<String> all, android.os.Bundle extras) {
        if (activity == null || current == null) {
            return;
        }
        android.os.Bundle args = extras == null ? new android.os.Bundle() : extras;
        args.putStringArrayList("urls", all);
        CircleRouter.previewImageUrl(activity, current, args);
    }
}
