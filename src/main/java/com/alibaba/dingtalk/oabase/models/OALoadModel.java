package com.alibaba.dingtalk.oabase.models;

/**
 * What the work tab showed last: an org's workbench (oaType 1), a shortcut page of an org (2), or
 * the person's own space (3).
 */
public class OALoadModel {
    public int oaType;
    public long orgId;
    public ShortcutObject shortcutObject;

    @Override
    public String toString() {
        return "OALoadModel{oaType=" + oaType + ", orgId=" + orgId + ", shortcut=" + shortcutObject + "}";
    }
}
