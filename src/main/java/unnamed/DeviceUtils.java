package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Screen helpers of the live screens. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Status bar height in px, or 0 when it cannot be found. */
    public static int getStatusBarHeight(Context context) {
        return ActivityUtils.getStatusBarHeight(context);
    }

    /** Whether an anchor's live holds the camera and microphone now (between prepare and destroy). */
    public static boolean liveHoldsDevice;

    public static void onLivePrepare() {
        liveHoldsDevice = true;
    }

    public static void onLiveDestroy() {
        liveHoldsDevice = false;
    }

    /** Devices that only stand in landscape (boxes, large screens held sideways): smallest width 720dp or more. */
    public static boolean isLandscapeOnlyDevice() {
        Context context = AppContextHolder3.getInstance().getContext();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    /** Whether the person locked the screen's rotation in the system settings. */
    public static boolean isOrientationLocked() {
        Context context = AppContextHolder3.getInstance().getContext();
        return context != null && android.provider.Settings.System.getInt(context.getContentResolver(),
                android.provider.Settings.System.ACCELEROMETER_ROTATION, 1) == 0;
    }

    /** Hides the status and navigation bars until the person swipes them back. */
    public static void enterImmersiveMode(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Shows the screen's loading dialog while a live call runs. */
    public static void showProgress(Activity activity) {
        if (activity instanceof com.alibaba.android.dingtalkbase.DingtalkBaseActivity && ActivityUtils2.isActivityAlive(activity)) {
            ((com.alibaba.android.dingtalkbase.DingtalkBaseActivity) activity).showLoadingDialog();
        }
    }

    public static void hideProgress(Activity activity) {
        if (activity instanceof com.alibaba.android.dingtalkbase.DingtalkBaseActivity) {
            ((com.alibaba.android.dingtalkbase.DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }

    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    /** The type of the active connection (ConnectivityManager.TYPE_*), or -1 without one. */
    public static int getNetworkType() {
        Context context = AppContextHolder3.getInstance().getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** The callback, dropped once the screen (the context) that asked for it is gone. */
    public static <T> T wrapCallback(T callback, Class<?> type, Context context) {
        return CallbackProxyFactory.create(callback, type, context);
    }

    public static void copyToClipboard(Context context, String text) {
        ((android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText(null, text));
    }

    /** Logs the intent a screen was opened with. */
    public static void recordIntent(android.content.Intent intent) {
        LogHelper.logLive("open with ", intent);
    }

    /** Filling the screen is off on devices that show only landscape (large screens). */
    public static boolean isFillScreenRestricted(Activity activity) {
        return isLandscapeOnlyDevice();
    }

    /** Logs a tap on a view, by its id. */
    public static void onViewClick(android.view.View view) {
        LogHelper.logLive("click ", view.getId());
    }

    public static void recordClick(android.view.View view) {
        onViewClick(view);
    }

    /** The keyboard's send (or enter) key runs the action. */
    public static void setSoftKeyListener(android.widget.EditText editText, final Runnable action) {
        editText.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
                action.run();
                return true;
            }
        });
    }

    /** The player's window back to full screen once the keyboard or a dialog is gone. */
    public static void resetWindowState(Activity activity) {
        enterImmersiveMode(activity);
    }

    /** A screen at least 600dp wide at its narrowest is a tablet's. */
    public static boolean isTablet(Context activity) {
        return activity != null && activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Gives the page's content back the status bar's height kept before full screen (where the bar lies over it). */
    public static void applyStatusBarHeight(android.app.Activity activity, int statusBarHeight) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        android.view.View content = activity.findViewById(android.R.id.content);
        int flags = activity.getWindow().getAttributes().flags;
        if (content != null && (flags & android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            content.setPadding(content.getPaddingLeft(), statusBarHeight, content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    public static boolean isLandscape(android.app.Activity activity) {
        return activity != null && activity.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The page takes the whole screen: no status bar. */
    public static void setFullscreen(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The screen's size as the page sees it; null without a page. */
    public static android.util.DisplayMetrics getDisplayMetrics(Activity activity) {
        if (activity == null) {
            return null;
        }
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /** The camera preview's rotation for the screen's rotation now, in degrees. */
    public static int getPreviewRotation(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
    }

    /** A tap is taken once: the view takes no other for half a second. */
    public static void preventDoubleClick(android.view.View view) {
        ClickThrottle.throttle(view, 500L);
    }

    /** The screen in front (getTopActivity), by the name the live panel's functions read. */
    public static Activity getCurrentActivity() {
        return getTopActivity();
    }
}
