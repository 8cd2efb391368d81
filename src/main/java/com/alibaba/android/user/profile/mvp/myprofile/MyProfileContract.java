package com.alibaba.android.user.profile.mvp.myprofile;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.certify.CertifyStatus;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.user.model.SWPersonObject;

/** The person's own profile page and its presenter. */
public interface MyProfileContract {

    interface View extends BaseView<BasePresenter> {
        void refreshProfileView();

        void refreshPersonCertify(CertifyStatus status);

        void refreshWorkArchives(SWPersonObject personSummary);

        void refreshBizCardFolder(String url);

        Activity _getActivity();

        void showModifyNickDialog();

        void finishActivity();

        void addOrganizationListItem(OrgEmployeeExtensionObject employee, boolean needDivider, boolean isUserFirstCorp);

        void refreshOrgList();
    }
}
