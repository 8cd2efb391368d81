package com.alibaba.android.dingtalkim.setting;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Member;

/** The group settings screen and the presenter that sends its changes. */
public final class ConversationSettingContract {

    public interface Presenter {
        void setAtAllRestrictedToAdmin(boolean restricted);

        void clickGroupIdSearchableToggle(Member.RoleType roleType);

        void checkGroupIdShow(Member.RoleType roleType);

        void setGroupIdSearchable(boolean searchable, Member.RoleType roleType);

        void setSyncFilesToSpace(boolean sync);

        void setGroupBillEnable(boolean enable);

        void sync(Conversation conversation);
    }

    public interface View {
        Activity getActivity();

        Conversation getConversation();

        void showGroupId(long groupId);

        void showGroupIdSearchable(boolean canDisplayGroupId, boolean displayGroupId, long groupId);

        void showInnerOrDeptGroupCanUpgradeToSvcGrp(boolean canUpgrade);

        void showShareGroupId(String groupId);

        void showSearchableTip(boolean shareId);

        void showSearchableFirstTip(boolean displayGroupId, boolean privateGroup);

        void showAtAllRestrictedToAdmin(boolean restricted);

        void showSyncFilesToSpaceStatus(boolean enable);

        void showGroupBillSwitch(boolean billEnable);
    }
}
