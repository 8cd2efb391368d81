package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes of the recruitment feeds' videos and pictures: as wide as the row (the screen less the rows'
 * 32dp margins) split into the given columns, and as tall as the video's aspect asks.
 */
public final class VideoLayoutUtils {

    private VideoLayoutUtils() {
    }

    public static void resizeVideoContainer(Activity activity, View container, int videoWidth, int videoHeight, int columns) {
        resizeView(activity, container, videoWidth, videoHeight, columns);
    }

    /** Leaves the view as it is without a video size. */
    public static void resizeView(Activity activity, View view, int videoWidth, int videoHeight, int columns) {
        if (activity == null || view == null || videoWidth <= 0 || videoHeight <= 0 || columns <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        int width = (ActivityUtils2.getScreenWidth(activity) - ActivityUtils2.dp2px(activity, 32f)) / columns;
        params.width = width;
        params.height = width * videoHeight / videoWidth;
        view.setLayoutParams(params);
    }
}
