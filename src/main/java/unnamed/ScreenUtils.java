package unnamed;

import android.content.Context;

/** Sizes of the screen's system bars. */
public class ScreenUtils {

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
