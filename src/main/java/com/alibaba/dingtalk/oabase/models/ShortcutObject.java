package com.alibaba.dingtalk.oabase.models;

/** A page an org puts in place of its workbench on the work tab. */
public class ShortcutObject {
    public long orgId;
    public String url;
    public boolean display;

    public boolean isShortCutDisplay() {
        return display && url != null && url.length() > 0;
    }

    @Override
    public String toString() {
        return "ShortcutObject{orgId=" + orgId + ", url=" + url + "}";
    }
}
