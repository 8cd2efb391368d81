/*
 * Splits the group-creation screen into a presenter and a view. The presenter takes the launching
 * intent, screen events and activity results, and answers queries about members, organizations and
 * the chosen group type. The view only redraws the avatar, description, member list and type rows,
 * and reports the typed name and history toggle back.
 */
package com.alibaba.android.dingtalkim.activities.creategroup;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;

import java.util.List;

import unnamed.GroupTypeItem;
import unnamed.GroupTypesAndOrgs;

public interface CreateGroupContract {

    /**
     * CreateGroupActivityV2 calls initIntent and then initData from onCreate. It reads the query
     * methods here while drawing, including during updateGroupType.
     */
    interface CreateGroupPresenter extends BasePresenter{
        void initIntent(Intent intent);
        void initData();
        void handleOnActivityResult(int requestCode, int resultCode, Intent data);
        boolean isShowGroupDesc();
        void handleGroupDescContainerOnClick();
        List<UserIdentityObject> getMemberList();
        void handleMemberAddOnClick();
        void handleMemberDeleteOnClick();
        void handleCreateGroupOnClick();
        void updateGroupAvatar();
        void nav2AlbumPage();
        void nav2EditGroupIcon();
        OrgIdNameObject getCurrentSelectedOrg();
        List<OrgIdNameObject> getCurrentSelectedMemberOrgs();
        GroupTypeItem getCurrentSelectedType();
        boolean isOrgSelfBuildGroup();
        boolean isPublicGroup();
        long getForceOrgId();
        GroupTypesAndOrgs getGroupTypesAndOrgsObject();
        void loadGroupTypeData();
        void handleGroupTypeSwitchOnClick();
        void handleGroupTypeOrgSwitchOnClick();
    }

    /**
     * setPresenter comes from the BaseView parent, and the presenter uses it to attach itself to
     * the view.
     */
    interface CreateGroupView extends BaseView<CreateGroupPresenter>{
        void setGroupAvatar(String resKey, String pic);
        void setGroupDesc(String desc);
        void updateMemberList();
        void updateGroupType();
        boolean isHistoryToggleChecked();
        String getGroupName();
    }

}
