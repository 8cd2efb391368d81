package unnamed;

import android.app.Activity;
import android.widget.ImageView;

/** The back arrow of a live screen's title bar: a plain arrow placeholder, named for accessibility. */
public final class BackIconHelper {
    private BackIconHelper() {
    }

    public static void setup(Activity activity, ImageView backView) {
        if (activity == null || backView == null) {
            return;
        }
        backView.setImageResource(R.drawable.live_icon_back);
        backView.setContentDescription(activity.getString(R.string.dt_live_back));
    }
}
