package com.alibaba.android.dingtalk.openapi.user.model;

/**
 * A row that a plug-in adds to a settings page: its title, the text at its end and its place.
 */
public class SettingMenuObject {
    public String title;
    public String actionTitle;
    public int sortIndex;
}
