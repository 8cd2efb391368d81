package com.alibaba.android.dingtalkui.dark;

import android.content.res.Configuration;
import android.os.Build;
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

    /** The mode the person chose: "light", "dark" or "default" (follow the system). */
    public static String getThemeMode() {
        return getCurrentTheme();
    }

    public static void setThemeMode(String mode) {
        applyTheme(mode);
    }

    /** The theme in force: the system's under "default", else the chosen one. */
    public static String getTheme() {
        String mode = getThemeMode();
        if ("default".equals(mode)) {
            return isDarkMode(AppContextHolder3.getInstance().getContext().getResources().getConfiguration().uiMode) ? "dark" : "light";
        }
        return mode;
    }

    /** The system has a dark mode to follow from Android 10 on. */
    public static boolean isFollowSystemSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isDarkMode() {
        return "dark".equals(getTheme());
    }

    public static boolean isDarkMode(int uiMode) {
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** What lies behind the chat's bubbles: the dark background in the dark theme, else white or gray as the bubbles' background is. */
    public static ChatBackgroundMode getChatBackgroundMode() {
        if (isDarkMode()) {
            return ChatBackgroundMode.DARK;
        }
        return unnamed.BubbleBackground.isWhiteMode() ? ChatBackgroundMode.WHITE : ChatBackgroundMode.GRAY;
    }
}
