package com.alibaba.android.dingtalkui.dark;

import android.content.res.Configuration;
import android.preference.PreferenceManager;

import unnamed.AppContextHolder3;

/**
 * The app's theme mode ("light" or "dark"), kept in the preferences.
 */
public class ThemeHelper {
    private static final String KEY_THEME = "key_theme_mode";

    public static String getCurrentTheme() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder3.getInstance().getContext())
                .getString(KEY_THEME, "light");
    }

    public static void applyTheme(String theme) {
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder3.getInstance().getContext())
                .edit().putString(KEY_THEME, theme).apply();
    }

    public static boolean isDarkMode() {
        return "dark".equals(getCurrentTheme());
    }

    public static boolean isDarkMode(int uiMode) {
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
