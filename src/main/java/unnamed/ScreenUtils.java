package unnamed;

import android.content.Context;

/** Sizes of the screen's system bars. */
public class ScreenUtils {
    /** The work tab's status bar height (0 without an immersive status bar) and whether it has one. */
    public static int statusBarHeight;
    public static boolean hasImmersiveStatusBar;

    /** The height of a title bar, 48dp. */
    public static int getTitleBarHeight() {
        return (int) (48 * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return ActivityUtils2.getScreenWidth(context);
    }

    public static int dp2px(Context context, float dp) {
        return ActivityUtils2.dp2px(context, dp);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isLandscape() {
        return android.content.res.Resources.getSystem().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The height of the virtual (navigation) bar; 0 without one. */
    public static int getVirtualBarHeight() {
        android.content.res.Resources res = android.content.res.Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** A pad: the screen's shorter side is at least 600dp. */
    public static boolean isPad() {
        return android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Black at the given opacity (0 to 1), to dim what lies under a floating view. */
    public static int maskColor(float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return android.graphics.Color.argb(a, 0, 0, 0);
    }
}
