package com.alibaba.android.dingtalkim.chat.toolbar.bean;

/** What a toolbar item shows in one interaction status: a text in place of its title and an icon. */
public class ToolbarInteractStatusInfo {
    private String text;
    private String iconUrl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
