package com.alibaba.android.dingtalkim.chat.toolbar.bean;

/** The number badge of a toolbar plug-in in a conversation, and whether it should pop in. */
public class PluginNumberObject {
    private final String pluginId;
    private final String pluginNumber;
    private boolean showAnim;

    public PluginNumberObject(String pluginId, String pluginNumber, boolean showAnim) {
        this.pluginId = pluginId;
        this.pluginNumber = pluginNumber;
        this.showAnim = showAnim;
    }

    public String getPluginNumber() {
        return pluginNumber;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }
}
