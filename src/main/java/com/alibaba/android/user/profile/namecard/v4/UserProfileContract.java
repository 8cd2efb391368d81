package com.alibaba.android.user.profile.namecard.v4;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.model.CustomerRelationObject;

/** The profile page: what its presenter loads and what its view shows. */
public interface UserProfileContract {
    interface Presenter {
        void getUserProfile();
        void reloadUserProfile();
        void getUserProfileCard();
        void reloadUserProfileCard();
        void getLocalContact();
        void loadUserProfileData();
        void loadUserResumeData();
        void getCalendarShare();
        void updateExternalContact(OrgEmployeeExtensionObject employee);
        void getCustomersData();
        void pause();
        void resume();
        void release();
        void destroy();
    }

    interface View {
        boolean isActive();
        void showError(String code, String reason);
        void dismissLoading();
        void refreshView();
        void refreshFunctionEntrance();
        void refreshDynamicCard(boolean fromRpc);
        void refreshExternalFragment(boolean byUid);
        void refreshInterconnectFragment();
        void refreshCalendarShareView();
        void refreshCustomerFragment(CustomerRelationObject relation);
        void refreshOrgInfoFragment();
        void addOrgInfoFragment();
        void addUserResumeInfo();
    }
}
