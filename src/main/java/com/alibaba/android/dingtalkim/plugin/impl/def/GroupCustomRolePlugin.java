/*
 * Answers the group custom-role questions for the "default" bizCode: role labels and the label
 * select panel are shown, every role id may be @-mentioned, no role may be @-mentioned regardless
 * of settings, and the @-role icon uses the common blue color read from the app context's
 * resources.
 */
package com.alibaba.android.dingtalkim.plugin.impl.def;

import com.alibaba.android.dingtalk.plugin.annotation.Customized;
import com.alibaba.android.dingtalkim.plugin.extension.IGroupCustomRolePlugin;

import unnamed.AppContextHolder;
import unnamed.AppResources;

@Customized(bizCode = "default")
public class GroupCustomRolePlugin implements IGroupCustomRolePlugin {
    @Override
    public boolean showCustomRoleLabel() {
        return true;
    }

    @Override
    public boolean showLabelSelectPanel() {
        return true;
    }

    @Override
    public boolean canAtRoleAlways(boolean isRoleDiscussCanAtAll) {
        return false;
    }

    @Override
    public boolean canAtAll(boolean isAtAllLimited, boolean isGroupOwner) {
        // @all is allowed only when it is not limited and the user is not the owner: (false,
        // false) gives true, (false, true) gives false.
        return !isAtAllLimited && !isGroupOwner;
    }

    @Override
    public boolean canAtThisRole(long roleId) {
        return true;
    }

    @Override
    public int getAtRoleIconColor() {
        return AppContextHolder.getInstance().getContext().getResources().getColor(AppResources.ColorRes.ui_common_blue1_color);
    }
}
