package com.alibaba.lightapp.runtime;

import com.google.gson.Gson;

/**
 * Helpers of the web runtime.
 */
public class RuntimeUtil {
    private static final Gson GSON = new Gson();

    /** A string of the program's resources. */
    public static String getString(int resId) {
        return unnamed.AppContextHolder3.getInstance().getContext().getString(resId);
    }

    /** The object as JSON text, or null for null. */
    public static String toJsonString(Object obj) {
        return obj == null ? null : GSON.toJson(obj);
    }

    /** Whether a page's own page-enter tracking is reported even when the same page was entered last. */
    public static boolean isUtTrackFixEnabled() {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("lightapp", "ut_track_fix_android", true);
    }

    /** A switch of the runtime's config ("lightapp" module), or its default when unset. */
    public static boolean getBooleanConfig(String key, boolean defValue) {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("lightapp", key, defValue);
    }

    /** Whether a view's attachment is checked through ViewCompat on systems before API 19. */
    public static boolean isViewCompatCheckEnabled() {
        return getBooleanConfig("view_compat_check_android", true);
    }

    /** A swipe back has begun on the screen: the keyboard goes away so the page slides out whole. */
    public static void handleSwipeStart(android.app.Activity activity) {
        android.view.View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The status bar's color for a bar of the given color ("#AARRGGBB" or "#RRGGBB"): the same color, opaque. */
    public static String getStatusBarColor(String barColor) {
        int color = android.graphics.Color.parseColor(barColor);
        return String.format("#%06X", color & 0xFFFFFF);
    }

    /** The program's language as a locale name ("zh_CN", "en_US"): the language, "_", the country. */
    public static String getLocale() {
        java.util.Locale locale = java.util.Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * Whether a scheme link that no screen of the device resolves may still be started: from Android 11 on,
     * a program that targets it resolves no other program's screens (package visibility), so a link no
     * screen resolves may still be taken by one and is started (a failed start is the caller's to log).
     */
    public static boolean canStartSchemeActivity(android.content.Context context) {
        return context != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                && context.getApplicationInfo().targetSdkVersion >= 30;
    }
}
