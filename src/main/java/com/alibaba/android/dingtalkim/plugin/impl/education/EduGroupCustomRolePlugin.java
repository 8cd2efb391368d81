/*
 * Answers the group custom-role questions for the "education" bizCode: it hides role labels and
 * the label panel, allows @-mention only of the two role ids held in its constants, and colors the
 * @-role icon green. A switch read from ImGrayUtil changes how the @-role and @all answers are
 * decided.
 */
package com.alibaba.android.dingtalkim.plugin.impl.education;

import com.alibaba.android.dingtalk.plugin.annotation.Customized;
import com.alibaba.android.dingtalkim.plugin.extension.IGroupCustomRolePlugin;

import unnamed.AppContextHolder;
import unnamed.AppResources;
import unnamed.ImGrayUtil;

@Customized(bizCode = "education")
public class EduGroupCustomRolePlugin implements IGroupCustomRolePlugin {
    private static final long EDU_SPEC_ROLE_OF_PARENT = 72058693549555715L;
    private static final long EDU_SPEC_ROLE_OF_STUDENT = 72058693549555716L;

    @Override
    public boolean showCustomRoleLabel() {
        return false;
    }

    @Override
    public boolean showLabelSelectPanel() {
        return false;
    }

    @Override
    public boolean canAtRoleAlways(boolean isRoleDiscussCanAtAll) {
        // With the switch on, the answer is the inverse of the argument, so a group whose role
        // discussion can @all gets false. With it off, the answer is always true.
        if (ImGrayUtil.isEduGroupSearchMemberViewOptEnabled()) {
            return !isRoleDiscussCanAtAll;
        }
        return true;
    }

    @Override
    public boolean canAtAll(boolean isAtAllLimited, boolean isGroupOwner) {
        // With the switch on, the group owner is refused too, matching the default plugin. With it
        // off, only the limit flag counts.
        if (ImGrayUtil.isEduGroupSearchMemberViewOptEnabled()){
            return !isAtAllLimited && !isGroupOwner;
        }
        return !isAtAllLimited;
    }

    @Override
    public int getAtRoleIconColor() {
        return AppContextHolder.getInstance().getContext().getResources().getColor(AppResources.ColorRes.ui_common_green1_color);
    }

    @Override
    public boolean canAtThisRole(long roleId) {
        return roleId == EDU_SPEC_ROLE_OF_PARENT || roleId == EDU_SPEC_ROLE_OF_STUDENT;
    }
}
