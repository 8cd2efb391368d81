package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.doraemon.threadpool.Thread;

/**
 * Helpers shared by the screens: activity state, network, units and worker threads.
 */
public class ActivityUtils2 {

    /** The activity a view's context belongs to, unwrapping context wrappers; null for none. */
    public static Activity findActivity(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The VIP tips mark where their link starts (after the index text). */
    public static boolean isTipsIndexEnabled() {
        return true;
    }

    /** Tells the person why a request failed. */
    public static void handleException(String code, String reason) {
        com.alibaba.android.dingtalkui.widget.toast.DtToastTool.showNormal(android.text.TextUtils.isEmpty(reason) ? code : reason, 0);
    }

    /** A task run off the main thread, named for the logs. */
    public static BackgroundTask createTask(String name) {
        return new BackgroundTask(name);
    }

    /** Dynamic libraries are loaded ahead of use unless the device is short of memory. */
    public static boolean isSoPreloadAllowed(Activity activity) {
        android.app.ActivityManager am = (android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null || !am.isLowRamDevice();
    }

    public static boolean is64Bit() {
        return com.alibaba.doraemon.utils.CommonUtils.is64Bit();
    }

    public static final class BackgroundTask {
        private final String name;

        BackgroundTask(String name) {
            this.name = name;
        }

        public void start(Runnable runnable) {
            new java.lang.Thread(runnable, name).start();
        }

        /** Runs one step of the task, its thread named after the task and the step. */
        public void start(String step, Runnable runnable) {
            new java.lang.Thread(runnable, name + "-" + step).start();
        }
    }

    /** Guide pages are written in Chinese, so their links show in Chinese only. */
    public static boolean isGuideLinkEnabled() {
        return isChineseLanguage();
    }

    /** The devices whose vendor holds back pushes unless the person allows the program. */
    public static boolean isPushAdaptDevice() {
        return CompatChecker.isHuaweiDevice() || CompatChecker.isOppoDevice() || CompatChecker.isVivoDevice();
    }

    /** On Android 8 Samsung devices hold back pushes too. */
    public static boolean isOreoPushAdaptDevice() {
        return isPushAdaptDevice() || CompatChecker.isSamsungDevice();
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getLocaleString() {
        return java.util.Locale.getDefault().toString();
    }

    /** The recruitment service is offered in Chinese only. */
    public static boolean isRecruitmentAvailable() {
        return isChineseLanguage();
    }

    /** Whether the device's region lies outside the mainland. */
    public static boolean isOversea() {
        return !"CN".equalsIgnoreCase(java.util.Locale.getDefault().getCountry());
    }

    public static boolean isHkOrTw() {
        String country = java.util.Locale.getDefault().getCountry();
        return "HK".equalsIgnoreCase(country) || "TW".equalsIgnoreCase(country);
    }

    public static boolean isJapanese() {
        return "ja".equals(java.util.Locale.getDefault().getLanguage());
    }

    /** The mainland edition is this package; the overseas edition is published under another one. */
    public static boolean isChinaEdition() {
        return "com.alibaba.android.rimet".equals(AppContextHolder3.getInstance().getContext().getPackageName());
    }

    public static boolean isOverseasEdition() {
        return !isChinaEdition();
    }

    /** The domestic version is the mainland edition. */
    public static boolean isDomesticVersion() {
        return isChinaEdition();
    }

    /** Whether the device speaks Chinese. */
    public static boolean isChineseLanguage() {
        return "zh".equals(java.util.Locale.getDefault().getLanguage());
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether the device is online; without a context the application's is asked. */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            context = AppContextHolder3.getInstance().getContext();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The app's version name (through the application's context without a context). */
    public static String getVersionName(Context context) {
        return ActivityUtils.getVersionName(context != null ? context : AppContextHolder3.getInstance().getContext());
    }

    public static Thread createThread(String name) {
        return new Thread(name);
    }

    /** A worker thread of the name (as createThread). */
    public static Thread createWorker(String name) {
        return createThread(name);
    }

    /** A worker of the named pool; tasks given to it run in order. */
    public static Thread obtainThread(String name, int concurrency) {
        return new Thread(name);
    }

    /** Whether guides are shown whatever the org restricts (a debug override); off. */
    public static boolean isGuideAlwaysShown() {
        return false;
    }

    public static Thread newThread(String name) {
        return new Thread(name);
    }

    /** dp to px for the context's density (the system density without a context). */
    public static int dipToPixel(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** The height the view takes when laid out unbounded. */
    public static int measureHeight(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public static int dp2px(Context context, float dp) {
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : android.content.res.Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** The activity a (wrapped) context belongs to; null for none. */
    public static android.app.Activity getActivity(Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof android.app.Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof android.app.Activity ? (android.app.Activity) context : null;
    }

    /** A short toast of the text, on the application context; nothing for empty text. */
    public static void showToast(android.content.Context context, String text) {
        if (context != null && !android.text.TextUtils.isEmpty(text)) {
            android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(String text) {
        android.content.Context context = AppContextHolder3.getInstance().getContext();
        if (context != null && !android.text.TextUtils.isEmpty(text)) {
            android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** A toast of the text for the given duration (Toast.LENGTH_SHORT or LENGTH_LONG); nothing for empty text. */
    public static void showToast(String text, int duration) {
        android.content.Context context = AppContextHolder3.getInstance().getContext();
        if (context != null && !android.text.TextUtils.isEmpty(text)) {
            android.widget.Toast.makeText(context, text, duration).show();
        }
    }

    /** Whether the app is in the foreground. */
    public static android.graphics.Bitmap loadBitmap(android.content.res.Resources resources, int resId) {
        return android.graphics.BitmapFactory.decodeResource(resources, resId);
    }

    public static boolean isForeground(android.content.Context context) {
        return AppReceiverManager.getInstance().isForeground();
    }

    /** A short toast of the text at the given gravity and offsets; nothing for empty text. */
    public static void toast(String text, int gravity, int xOffset, int yOffset) {
        android.content.Context context = AppContextHolder3.getInstance().getContext();
        if (context != null && !android.text.TextUtils.isEmpty(text)) {
            android.widget.Toast toast = android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        }
    }

    public static void showToastRes(int resId) {
        android.content.Context context = AppContextHolder3.getInstance().getContext();
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    /** True while the fragment is added to a live activity. */
    public static boolean isFragmentActive(android.support.v4.app.Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && isActivityAlive(fragment.getActivity());
    }

    /** Shows the soft keyboard for the view. */
    public static void showSoftInput(Context context, android.view.View view) {
        if (context == null || view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The help mini app is offered in Chinese only, like the recruitment service. */
    public static boolean isHelpAvailable() {
        return isChineseLanguage();
    }

    /** The assistant is offered to a signed-in person. */
    public static boolean isAssistantAvailable() {
        return com.alibaba.wukong.auth.AuthService.getInstance().isLogin();
    }

    /** Screens carry their items in the action bar's menu unless the config turns it off. */
    public static boolean isActionBarMenuEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_action_bar_menu_android");
    }

    /** Chat guides are shown only to a signed-in person. */
    public static boolean isChatGuideAvailable() {
        return com.alibaba.wukong.auth.AuthService.getInstance().isLogin();
    }

    /** Debug runs force the new shooting SDK. */
    public static boolean isTaopaiShootingForced() {
        return com.alibaba.doraemon.Doraemon.getRunningMode() == com.alibaba.doraemon.Doraemon.MODE_DEBUG;
    }

    /** The wall-clock time in milliseconds. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** A named worker; the priority (1 high, 2 normal, 3 low) is a hint that the worker leaves to the system. */
    public static Thread newThread(String name, int priority) {
        return new Thread(name);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** The screen's width in pixels; without a context, the system's display. */
    public static int getScreenWidth(Context context) {
        return (context != null ? context.getResources() : android.content.res.Resources.getSystem()).getDisplayMetrics().widthPixels;
    }

    /** Whether the activity is there and still alive. */
    public static boolean isValid(Activity activity) {
        return isActivityAlive(activity);
    }

    /** An activity that is still usable: not null, finishing or destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Whether the feedback module is on: it is, unless the remote config turns it off. */
    public static boolean isFeedbackEnabled() {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("general", "feedback_enabled_android", true);
    }

    /** A search field for the activity, with the hint string. */
    public static android.widget.SearchView createSearchView(Activity activity, int hintResId) {
        android.widget.SearchView searchView = new android.widget.SearchView(activity);
        searchView.setQueryHint(activity.getString(hintResId));
        return searchView;
    }

    /** Hides the soft keyboard that the view's window shows. */
    public static void hideSoftInput(Context activity, android.view.View view) {
        android.view.inputmethod.InputMethodManager imm = activity == null ? null
                : (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Lays a view shown over an activity out as the activity's own content: same layout direction. */
    public static void setupView(Activity activity, android.view.View view) {
        if (activity != null && view != null) {
            view.setLayoutDirection(activity.getWindow().getDecorView().getLayoutDirection());
        }
    }

    public static boolean isActivityAlive(Context context) {
        return context instanceof Activity && isActivityAlive((Activity) context);
    }

    private static final java.util.concurrent.atomic.AtomicLong SEED = new java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis());

    /** A number no other caller in this process gets, to tell one requester's broadcasts from another's. */
    public static long newSeed() {
        return SEED.incrementAndGet();
    }

    /** The context itself, or the application's when there is none. */
    public static Context getSafeContext(Context context) {
        return context != null ? context : AppContextHolder3.getInstance().getContext();
    }

    /** Pixels in dp of the screen's density. */
    public static int px2dip(Context context, float px) {
        float density = (context != null ? context.getResources() : android.content.res.Resources.getSystem()).getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return ActivityUtils.getStatusBarHeight(context);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int pxToDip(Context context, float px) {
        return px2dip(context, px);
    }

    /** A context that is not an activity that is gone. */
    public static boolean isContextActive(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || isActivityAlive((Activity) context);
    }

    /** "wifi", "2g", "3g", "4g", or "none" without a connection. */
    public static String getNetworkTypeName(Context context) {
        String type = getNetworkType(context);
        if (!"mobile".equals(type)) {
            return type;
        }
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = tm == null ? 0 : tm.getNetworkType();
        switch (networkType) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
            case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
                return "2g";
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "3g";
        }
    }

    /** "wifi", "mobile", or "none" without a connection. */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** A toast of the error message, or of its code where there is no message. */
    public static void handleError(String code, String message) {
        showError(code, message);
    }

    public static void showError(String code, String message) {
        showToast(android.text.TextUtils.isEmpty(message) ? code : message);
    }

    public static void showToast(int resId) {
        showToastRes(resId);
    }

    public static boolean isContentAdded(android.support.v4.app.Fragment fragment) {
        return fragment != null && fragment.isAdded();
    }

    /** Whether this is the first run since the app was installed (until markFirstInstalled). */
    public static boolean isFirstInstalled() {
        return !PreferenceUtils.getBoolean(null, "pref_key_app_installed_marked", false);
    }

    public static void markFirstInstalled() {
        PreferenceUtils.putBoolean("pref_key_app_installed_marked", true);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The app's version name; the application's when no context is given. */
    public static String getAppVersion(Context context) {
        Context c = context != null ? context : AppContextHolder3.getInstance().getContext();
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Whether the device can play the start-up video (a texture view needs API 21). */
    public static boolean isSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }


    /** Whether the org is one the signed-in person works in. */
    public static boolean isCurrentOrgValid(long orgId) {
        return orgId > 0 && UserOrgManager.getOrgIds().contains(orgId);
    }

    /** A fragment that is added to an activity that is still usable, and is not being removed. */
    public static boolean isFragmentAlive(android.support.v4.app.Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isRemoving() && isActivityAlive(fragment.getActivity());
    }

    public static void showErrorToast(String code, String message) {
        showError(code, message);
    }

    /** The program's version name, as its package declares it; empty if unknown. */
    public static String getClientVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatFileSize(long bytes) {
        return FileCopyUtils.formatSize(bytes);
    }

    /** A system before Android 7, where a file is handed to other programs by its path. */
    public static boolean isLegacyDevice() {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    private static int callState(Context context) {
        Context c = context != null ? context : AppContextHolder3.getInstance().getContext();
        android.telephony.TelephonyManager manager = (android.telephony.TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? android.telephony.TelephonyManager.CALL_STATE_IDLE : manager.getCallState();
    }

    /** Whether the phone rings now; null for the application's context. */
    public static boolean isPhoneRinging(Context context) {
        return callState(context) == android.telephony.TelephonyManager.CALL_STATE_RINGING;
    }

    /** Whether a phone call is picked up now. */
    public static boolean isPhoneOffHook() {
        return callState(null) == android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
    }

    public static Thread getThread(String name) {
        return newThread(name);
    }

    /** Whether the org's external contacts can be used: the contact module's switch. */
    public static boolean isExternalEnabled(Context context) {
        return com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getBooleanSwitch("external_contact_enabled", true);
    }

    /** Shows a message with an OK button over the screen in front; nothing with none in front. */
    public static void showDialog(String title, String message) {
        Activity activity = ActivityUtils.getTopActivity();
        if (isActivityAlive(activity)) {
            new android.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** A tag of the screen in front: its class and identity; empty with none in front. */
    public static String currentTag() {
        Activity activity = ActivityUtils.getTopActivity();
        return activity == null ? "" : activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    public static Thread createThread(String name, int concurrency) {
        return new Thread(name);
    }

    /** Whether the help entrance of the code screens is shown: on. */
    public static boolean isHelpEntranceEnabled() {
        return true;
    }

    public static void showToastMessage(Context context, String text) {
        showToast(context, text);
    }

    public static boolean isSdkAtLeast(int version) {
        return android.os.Build.VERSION.SDK_INT >= version;
    }

    /** The server's clock, as the long connection last learned it. */
    public static long getServerTime() {
        return com.selrovel.protocol.android.LWP.currentServerTime();
    }

    /** A message for the developer (debug builds call it): shown as a toast, with its tag. */
    public static void showDebugMessage(String tag, String msg) {
        showToast(StringUtils2.concat("[", tag, "] ", msg));
    }

    /** Tells the person why (a live that may not be played, say). */
    public static void showTip(android.app.Activity activity, String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Whether the mail pages show every folder of an account rather than the current one, the
     * inbox and the sent folder. No file names the switch it would read, so it stays off.
     */
    public static boolean showsAllFolders(Context context) {
        return false;
    }

    /** A text size in pixels at the font scale the person chose ("pref_font_scale", 1 when unset). */
    public static int convertTextSize(Context context, float size) {
        float fontScale = context == null ? 1f : PreferenceUtils.getFloat(context, "pref_font_scale", 1f);
        return Math.round(size * fontScale);
    }

    /** Whether the device folds (it has a hinge angle sensor). */
    public static boolean isFoldScreen() {
        Context context = AppContextHolder3.getInstance().getContext();
        return context != null && context.getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    /** A width in dp, in the screen's pixels. */
    public static float toPixelWidth(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** A dialog can show on a screen that is still there. */
    public static boolean canShowDialog(Activity activity) {
        return isActivityAlive(activity);
    }

    /** The live's clarity shown as text in its function row, and as an icon in its menu: no switch in any file names them, so off. */
    public static boolean isClarityEnabled() {
        return false;
    }

    public static boolean isClarityIconEnabled() {
        return false;
    }

    /** Shows a message with an OK button over the given screen, if it is still there. */
    public static void showDialog(Activity activity, String message) {
        if (isActivityAlive(activity)) {
            new android.app.AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** Shows a message over the given screen, if it is still there; its OK button runs the listener. */
    public static void showConfirmDialog(Activity activity, String message, android.content.DialogInterface.OnClickListener listener) {
        if (isActivityAlive(activity)) {
            new android.app.AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(android.R.string.ok, listener).show();
        }
    }

    /** A toast of a failed call: its message, else its code. */
    public static void toastError(String code, String message) {
        showToast(android.text.TextUtils.isEmpty(message) ? code : message);
    }

    public static void toastRes(int resId) {
        showToastRes(resId);
    }

    public static void toast(String text) {
        showToast(text);
    }

    /** The worker of the named pool (the red dot's "app_badge", say); its tasks run in order. */
    public static Thread getThreadPool(String name) {
        return new Thread(name);
    }

    /** Whether the device is set to Taiwan. */
    public static boolean isTaiwanLocale() {
        return "TW".equalsIgnoreCase(java.util.Locale.getDefault().getCountry());
    }

    /** Whether the device is set to Chinese (texts in both languages show their Chinese form). */
    public static boolean isChinese() {
        return isChineseLanguage();
    }

    /** The language the program shows (the device's locale, e.g. "zh_CN"). */
    public static String getCurrentLanguage() {
        return java.util.Locale.getDefault().toString();
    }

    /** An id no other caller in this process gets (a request's id in the track logs). */
    public static String generateId() {
        return String.valueOf(newSeed());
    }

    /** A message for the developer (debug builds call it). */
    public static void showDebugMessage(String msg) {
        showDebugMessage("debug", msg);
    }

    /** The signed-in person's uid as text (how the device's caches key their owner). */
    public static String getCurrentUid() {
        return String.valueOf(com.alibaba.android.dingtalk.userbase.UserEngineInterface.getInstance().getCurrentUid());
    }

    /** Whether this process runs 64-bit code (the name DynamicSoInitializer uses for is64Bit). */
    public static boolean is64BitProcess() {
        return is64Bit();
    }

    /** A worker of the named pool (the name the dynamic-so loader uses for obtainThread). */
    public static Thread worker(String name, int concurrency) {
        return obtainThread(name, concurrency);
    }

    /** What a card is told of the device it shows on: the screen's density, its width (dp) and the theme. */
    public static com.alibaba.fastjson.JSONObject getEnvInfo(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        com.alibaba.fastjson.JSONObject envInfo = new com.alibaba.fastjson.JSONObject();
        envInfo.put("density", metrics.density);
        envInfo.put("screenWidth", (int) (metrics.widthPixels / metrics.density));
        envInfo.put("theme", com.alibaba.android.dingtalkui.dark.ThemeHelper.getTheme());
        return envInfo;
    }
}
