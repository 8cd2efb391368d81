package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * Screen-shape helpers of the anchor's live screen: orientation, tablets, the title bar beside the
 * navigation bar, the hidden navigation bar, and the record of a click.
 */
public final class ActivityHolder {
    private ActivityHolder() {
    }

    public static boolean isPortrait(Activity activity) {
        return activity == null || activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        return DeviceTypes.isTablet();
    }

    /** In landscape the title bar keeps clear of a navigation bar on the right. */
    public static void adaptTitleBar(Activity activity, View titleBar) {
        if (activity == null || titleBar == null) {
            return;
        }
        int right = ActivityUtils.getNavigationBarRightInset(activity);
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop(), titleBar.getPaddingRight() + right,
                titleBar.getPaddingBottom());
    }

    public static void hideNavigationBar(Activity activity) {
        DeviceUtils.enterImmersiveMode(activity);
    }

    /** Logs the view clicked, by its id's name. */
    public static void onViewClicked(View view) {
        if (view == null) {
            return;
        }
        String name = view.getId() == View.NO_ID ? "no id" : String.valueOf(view.getId());
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException ignored) {
            // an id with no name is logged by its number
        }
        LogHelper.logLive("click ", name);
    }
}
