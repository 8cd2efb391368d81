package com.alibaba.android.dingtalkui.dark;

/**
 * What lies behind a chat's bubbles: white, gray, or the dark theme's background.
 */
public enum ChatBackgroundMode {
    WHITE,
    GRAY,
    DARK
}
