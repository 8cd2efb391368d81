/*
 * Static helpers for screens and the device: most of them hand their work to ActivityUtils2, and
 * the rest read window insets, display rotation, requested orientation, system services, the
 * lifecycle monitor fetched from Doraemon, or switches from GaeaFeatureUtils. The only mutable
 * state is lastClickTime, which isFastClick reads and updates under the class lock. Several
 * methods that take an Activity or Context return a neutral 0 or false for null instead of
 * throwing. Some failures while reading system values are logged through LogUtils2 and turned into
 * 0, and others quietly into 0 or an empty string.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.EditText;

import com.alibaba.android.avbase.AvBaseBridge;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

public final class ActivityUtils {
    /**
     * Wall-clock millis of the last click that isFastClick let through; starting at 0 means the
     * first call passes for any current time of 500 ms or more.
     */
    private static long lastClickTime = 0L;

    public ActivityUtils() {
    }

    /** A named worker of the thread pool. */
    /** Pixels of the dp value on the screen (the system's density when no context is given). */
    public static int dipToPx(Context context, float dp) {
        // dipToPx, dp2px and dpToPixel all reach the same ActivityUtils2.dp2px, so they give
        // identical pixels.
        return ActivityUtils2.dp2px(context, dp);
    }

    /**
     * createTask is a second entry point that ends here.
     */
    public static com.alibaba.doraemon.threadpool.Thread createThread(String name) {
        return ActivityUtils2.createThread(name);
    }

    /** The server's time as the long connection knows it. */
    public static long getLwpTime() {
        return com.selrovel.protocol.android.LWP.currentServerTime();
    }

    /**
     * App-wide debounce: a call within 500 ms of the last accepted one returns true and leaves
     * lastClickTime alone, so rapid taps never extend the window. E.g. accepted at 1000, calls at
     * 1300 and 1499 return true, and 1500 returns false and becomes the new mark. If the clock
     * goes backwards, timeD is negative and calls count as fast until the clock passes the old
     * mark plus 500. synchronized keeps two threads from both being accepted.
     */
    public static synchronized boolean isFastClick() {
        long nowClickTime = System.currentTimeMillis();
        long timeD = nowClickTime - lastClickTime;
        if (timeD >= 500L) {
            lastClickTime = nowClickTime;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Right system-window inset of the decor view in pixels. It is 0 for a null activity, below
     * API 23, when the root insets are null because the view is not attached, or on any exception,
     * which is logged.
     */
    public static int getNavigationBarRightInset(Activity activity) {
        int navBarWidth = 0;
        if (activity != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                    if (insets != null) {
                        navBarWidth = insets.getSystemWindowInsetRight();
                    }
                }
            } catch (Exception e) {
                LogUtils2.log("failed get display right rect, error=", e.getMessage());
            }
        }

        return navBarWidth;
    }

    /**
     * Same steps as getNavigationBarRightInset but for the bottom edge; the two share no state and
     * can be called in any order.
     */
    public static int getNavigationBarBottomInset(Activity activity) {
        int navBarHeight = 0;
        if (activity != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                    if (insets != null) {
                        navBarHeight = insets.getSystemWindowInsetBottom();
                    }
                }
            } catch (Exception e) {
                LogUtils2.log("failed get display bottom rect, error=", e.getMessage());
            }
        }

        return navBarHeight;
    }

    /**
     * True when the requested orientation equals one of three fixed codes, and false for null.
     * This reads what the activity asked for, not how the display is turned (isLandscape), and it
     * needs an explicit request, unlike supportsLandscape.
     */
    public static boolean isLandscapeRequested(Activity activity) {
        return activity != null && (activity.getRequestedOrientation() == 0 || activity.getRequestedOrientation() == 8 || activity.getRequestedOrientation() == 6);
    }

    /**
     * There are two ways to find the status bar's dimen id. Unless the target-30 feature is on and
     * the device runs API 30 or later, the id is read by reflection from the internal dimen class;
     * otherwise it is looked up by name in the android package. Either way the id becomes pixels
     * through getDimensionPixelSize, and any reflection failure gives 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId;
        if (!CommonUtils.isTarget30FeatureEnable(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            try {
                Class c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The field holds the int resource id; parsing its string form turns the boxed
                // value back into an int.
                int x = Integer.parseInt(field.get(obj).toString());
                result = context.getResources().getDimensionPixelSize(x);
                return result;
            } catch (Exception e) {
                result = 0;
            }
        } else {
            // getIdentifier returns 0 when no such resource exists, hence the check for a positive
            // id.
            resourceId = context.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }

        return result;
    }

    /**
     * False when no LIFECYCLE artifact is registered, so an app without the monitor counts as
     * being in the foreground; isAppActive is the negation of this.
     */
    public static boolean isAppInBackground() {
        LifecycleMonitor appLifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        return appLifecycleMonitor != null && appLifecycleMonitor.isBackground();
    }

    /**
     * Starts from the monitor's foreground top activity. When the switch
     * enable_get_top_activity_compat_android is on (on by default), a non-null compat lookup wins.
     * If the compat lookup is null but the plain one is not, the plain one is kept, and the
     * mismatch is logged and tracked as an event. Null when the monitor is missing or both lookups
     * are null.
     */
    public static Activity getTopActivity() {
        Activity topActivity = null;
        LifecycleMonitor activityLifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (activityLifecycleMonitor != null) {
            topActivity = activityLifecycleMonitor.getForegroundTopActivity();
            if (GaeaFeatureUtils.isGaeFeatureEnabledByDefault("enable_get_top_activity_compat_android")) {
                Activity compatActivity = activityLifecycleMonitor.getForegroundTopActivityCompat();
                if (compatActivity != null) {
                    topActivity = compatActivity;
                } else if (topActivity != null) {
                    LogUtils2.log("CommonUtils-getTopActivity: ", topActivity.getComponentName());
                    AvBaseBridge.trackEvent("scene_get_top_activity_exception", "1");
                }
            }
        }

        return topActivity;
    }

    /**
     * Acts only when hasNoNavigationKeys is false, meaning the device has a permanent menu key or
     * a hardware back key; otherwise, and for null, nothing changes and 0 is returned. On API 19+
     * the returned value is the decor view's flags from before the change, so a caller can restore
     * them. Below API 19 one fixed flag is set and 0 is returned.
     */
    public static int hideSystemUi(Activity activity) {
        int visibility = 0;
        if (activity != null && !hasNoNavigationKeys(activity)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8);
            } else {
                visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

        return visibility;
    }

    /**
     * Builds the flag word by API level, starting from 2, adding 512 and 256 from API 16 and 4096
     * from API 19. It then replaces the decor view's whole visibility word, dropping any flags set
     * before. A null window or decor view does nothing.
     */
    public static void setFullscreenFlags(Window window) {
        if (window != null) {
            View decor = window.getDecorView();
            if (decor != null) {
                int flag = 2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    flag = 2 | 512 | 256;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    flag |= 4096;
                }

                decor.setSystemUiVisibility(flag);
            }
        }
    }

    /**
     * True only when the device has neither a permanent menu key nor a hardware back key.
     */
    public static boolean hasNoNavigationKeys(Activity activity) {
        boolean hasNoNavigationKey = !ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasKeyCodeBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return hasNoNavigationKey && !hasKeyCodeBack;
    }

    /**
     * Replaces every existing input filter of editText with a single 200-character LengthFilter
     * that also toasts a limit message when an edit would overflow. The toast text is formatted
     * once, from the context Doraemon holds, even when editText is null.
     */
    public static void limitInputLength(EditText editText) {
        final Context context = Doraemon.getContext();
        final int maxInputNum = 200;
        final String toastString = context.getString(ResourceIds.string.dt_live_edittext_length_limit,
                maxInputNum);
        if (editText != null) {
            editText.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(maxInputNum) {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                int dend) {
                            // Room left is 200 minus the text kept outside the replaced range; a
                            // longer insert toasts and super.filter keeps only what fits. E.g.
                            // with 195 characters, replacing 2 of them with 10 new ones leaves 200
                            // - 193 = 7 of room, 7 < 10, so it toasts and only the first 7 are
                            // inserted.
                            if (maxInputNum - (dest.length() - (dend - dstart)) < end - start) {
                                ToastUtils.showToast(toastString, null, 0);
                            }
                            return super.filter(source, start, end, dest, dstart, dend);
                        }
                    }
            });
        }
    }

    /**
     * true:横屏
     *
     * @return true:横屏
     */
    public static boolean isLandscape(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            Display dis;
            // API 30+ takes the activity's own display, older releases the default display from
            // the window service; a missing window manager or display is logged and counts as not
            // landscape.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dis = activity.getDisplay();
            } else {
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                if (wm == null) {
                    LogUtils2.log("CommonUtils-isActivityLandscape isActivityLandscape wm = null");
                    return false;
                }
                dis = wm.getDefaultDisplay();
            }
            if (dis == null) {
                LogUtils2.log("CommonUtils-isActivityLandscape display = null");
                return false;
            }
            int rotation = dis.getRotation();
            // Only rotation values 1 and 3 count as landscape, so this follows how the display is
            // turned and not the activity's requested orientation.
            return 1 == rotation || 3 == rotation;
        }
    }

    /**
     * The URL goes to the main module both as the Uri and as the url extra of the bundle. A null
     * activity or an empty URL does nothing. ActivityNotFoundException is logged with the URL, and
     * other exceptions still propagate.
     */
    public static void openAnchorUrl(final Activity activity, final String jumpUrl) {
        try {
            if (activity != null && !TextUtils.isEmpty(jumpUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", jumpUrl);

                MainModuleInterface.getInstance().openUri(activity, Uri.parse(jumpUrl), bundle);
            }
        } catch (ActivityNotFoundException e) {
            LogUtils2.log("anchor extension jump exception: \njumpUrl: ", jumpUrl, "\n", Log.getStackTraceString(e));
        }
    }

    /**
     * An empty jumpUrl is returned unchanged. panelHeight is taken from jumpUrl's own query
     * parameter if present, else from defaultPanelHeight, else "percent83". jumpUrl is URL-encoded
     * and appended as the final pageUrl value.
     */
    public static String buildHybridPanelUrl(final String jumpUrl, String defaultPanelHeight) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return jumpUrl;
        }
        try {
            Uri uri = Uri.parse(jumpUrl);
            String panelHeight = uri.getQueryParameter("panelHeight");
            if (TextUtils.isEmpty(panelHeight)) {
                panelHeight = TextUtils.isEmpty(defaultPanelHeight) ? "percent83" : defaultPanelHeight;
            }
            String schemaUrl = String.format("example://client.example/action/im_open_hybrid_panel?panelHeight=%s&hybridType=online&pageUrl=", new Object[] {
                    panelHeight
            });
            // E.g. a jumpUrl carrying panelHeight=percent50 puts percent50 into the schema. The
            // whole jumpUrl, its own query included, is then encoded into pageUrl, so its ? and &
            // become %3F and %26.
            schemaUrl = StringUtils.getAppendString(schemaUrl, URLEncoder.encode(jumpUrl, "UTF-8"));
            return schemaUrl;
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this branch only satisfies the checked exception;
            // the input comes back unchanged.
            LogUtils2.log("parse hybrid url error: \njumpUrl: ", jumpUrl, "\n", Log.getStackTraceString(e));
            return jumpUrl;
        }
    }

    public static void showToast(String text) {
        ActivityUtils2.showToast(text);
    }

    public static void showToast(int resId) {
        ActivityUtils2.showToast(resId);
    }

    /**
     * Same call as showToast(String); the two differ only in name.
     */
    public static void showMessage(String text) {
        ActivityUtils2.showToast(text);
    }

    /**
     * Unlike dipToPx, dp2px and dpToPixel, this goes to ActivityUtils2.dpToPx, not to
     * ActivityUtils2.dp2px.
     */
    public static int dpToPx(Context context, float dp) {
        return ActivityUtils2.dpToPx(context, dp);
    }

    /** The device's time now, in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static int dp2px(Context context, float dp) {
        return ActivityUtils2.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ActivityUtils2.getScreenWidth(context);
    }

    /** The app's version name; empty when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            // Any failure, including a null context or a package the manager cannot find, is
            // caught and turned into the empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenHeight(Context context) {
        return ActivityUtils2.getScreenHeight(context);
    }

    public static String getNetworkType(Context context) {
        return ActivityUtils2.getNetworkType(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return ActivityUtils2.isNetworkConnected(context);
    }

    /** A worker thread of the given name, for background work. */
    public static com.alibaba.doraemon.threadpool.Thread createTask(String name) {
        return createThread(name);
    }

    /** Whether the program is in front of the person now. */
    public static boolean isAppActive() {
        return !isAppInBackground();
    }

    /** The language of the device's locale ("zh", "en", ...). */
    public static String getLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    /** Whether the phone line is taken: a call is ringing or going on. */
    public static boolean isActivityBusy() {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) AppContextHolder3.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts as not busy.
        return tm != null && tm.getCallState() != android.telephony.TelephonyManager.CALL_STATE_IDLE;
    }

    /** Whether the screen may turn to landscape: its orientation is not fixed to portrait. */
    public static boolean supportsLandscape(Activity activity) {
        // Any requested orientation other than the single portrait constant counts as allowing
        // landscape, including unspecified and the sensor-portrait variant.
        return activity != null && activity.getRequestedOrientation() != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static int pxToDip(Context context, float px) {
        return ActivityUtils2.pxToDip(context, px);
    }

    public static android.app.Activity getActivity(Context context) {
        return ActivityUtils2.getActivity(context);
    }

    /** A short toast of the string resource. */
    public static void toast(int resId) {
        showToast(resId);
    }

    /** Shows the error a call failed with, as ActivityUtils2 does. */
    public static void showError(String code, String reason) {
        ActivityUtils2.showError(code, reason);
    }

    /** Whether the screen may open a chat through the main module: one still alive. */
    public static boolean canOpenInMainModule(android.app.Activity activity) {
        return ActivityUtils2.isActivityAlive(activity);
    }

    /** The end of a request's id: the time and a number no other request of the process has. */
    public static String createRequestSuffix() {
        return System.currentTimeMillis() + "_" + ActivityUtils2.newSeed();
    }

    /** Whether the device's wifi is switched on (part flashminutes: the punch's wifi check). */
    public static boolean isWifiEnabled() {
        android.content.Context context = AppContextHolder3.getInstance().getContext();
        // The application context's wifi service is used; a null holder context or a missing
        // service reads as disabled.
        android.net.wifi.WifiManager wifiManager = context == null ? null
                : (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** Whether the device's network now is the mobile network (part flashminutes: the recruitment videos). */
    public static boolean isMobileNetwork(Context context) {
        android.net.ConnectivityManager cm = context == null ? null
                : (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Needs an active network that is connected and of mobile type; a null context, service or
        // network info gives false.
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        return ActivityUtils2.isWifiConnected(context);
    }

    /** Whether the screen is a wide one (its smallest width 600 dp or more, a tablet's or an unfolded screen's). */
    public static boolean isWideScreen() {
        return ResourceUtils.appContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPixel(Context context, float dp) {
        return ActivityUtils2.dp2px(context, dp);
    }

    /** The dp as pixels of the device's screen. */
    public static int toPixel(float dp) {
        // Uses the system density rather than an app context and rounds half up: 10 dp at density
        // 2.75 is 27.5 + 0.5, truncated to 28 px.
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Whether this is a debug run of the program. */
    public static boolean isDebugMode() {
        return DebugFlags.isDebug();
    }

    /** Whether the program talks to the test servers. */
    public static boolean isTestEnvironment() {
        // Compared with ==, so this holds only when currentEnv is set to the testEnv value itself.
        return AppEnvironment.currentEnv == AppEnvironment.testEnv;
    }

    /** The time now, in milliseconds. */
    public static long getCurrentTimeMillis() {
        return ActivityUtils2.getCurrentTimeMillis();
    }

    public static long getCurrentTime() {
        return ActivityUtils2.getCurrentTime();
    }
}
