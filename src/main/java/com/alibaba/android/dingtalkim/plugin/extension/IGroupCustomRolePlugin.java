package com.alibaba.android.dingtalkim.plugin.extension;

/** How a business shows a group's custom roles and who may be mentioned. */
public interface IGroupCustomRolePlugin {
    boolean showCustomRoleLabel();

    boolean showLabelSelectPanel();

    boolean canAtRoleAlways(boolean isRoleDiscussCanAtAll);

    boolean canAtAll(boolean isAtAllLimited, boolean isGroupOwner);

    boolean canAtThisRole(long roleId);

    int getAtRoleIconColor();
}
