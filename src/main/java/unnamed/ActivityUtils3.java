package unnamed;

import android.app.Activity;
import android.util.TypedValue;

/** The screen's title bar. */
public final class ActivityUtils3 {

    private ActivityUtils3() {
    }

    /** The height of the screen's title bar (its theme's action bar), in dp; 48 where the theme names none. */
    public static float getTitleBarHeight(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity != null && activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToFloat(value.data);
        }
        return 48f;
    }
}
