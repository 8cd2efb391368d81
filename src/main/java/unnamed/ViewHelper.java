package unnamed;

import android.app.Activity;
import android.view.View;

/** View helpers of the mail screens. */
public class ViewHelper {

    /** Whether the screen is gone or going: callbacks that come late touch nothing then. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Rounds the card's corners to the radius (px). */
    public static void setCornerRadius(com.alibaba.android.dingtalkui.widget.DtCardView view, float radius) {
        if (view != null) {
            view.setRadius(radius);
        }
    }

    /** Lays the drawable over the view (its pressed look, say). */
    public static void setForeground(View view, int drawableId) {
        if (view != null) {
            view.setForeground(view.getContext().getDrawable(drawableId));
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
