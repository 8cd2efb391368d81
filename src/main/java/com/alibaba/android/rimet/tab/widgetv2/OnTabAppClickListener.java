package com.alibaba.android.rimet.tab.widgetv2;

/**
 * Told when a tab of the home tab bar is clicked, double-clicked or long-pressed.
 */
public interface OnTabAppClickListener {
    void onClick(String appId);

    void onDoubleClick(String appId);

    void onLongPress(String appId);
}
