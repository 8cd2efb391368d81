package com.alibaba.android.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Button;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.oabase.models.UserSpaceObject;

import unnamed.RedDotInfo;

/** The work tab's page and what its presenter tells it. */
public interface OAContract {
    interface View {
        void showLoading();

        void dismissLoading();

        void setPresenter(BasePresenter presenter);

        void showError(String errorCode, String errorMessage);

        boolean isActive();

        RedDotInfo getContentCtx();

        FragmentManager getChildFM();

        Bundle getArgsBundle();

        Button getRefreshBtn();

        void refreshHeader();

        void resetContainer();

        void refreshNavHeaderColor(float offset);
    }

    interface Presenter extends BasePresenter {
        void loadData();

        void refresh();

        void setUserVisibleHint(boolean isVisibleToUser);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        boolean onBackPressed();

        boolean isImmersiveBgSupported();

        void switchOrg(OrgMicroAPPObject org, boolean needFreshMicroAPPs);

        void switch2PersonalSpace(UserSpaceObject space);

        void reportErrorData(String corpId);

        void openMicroApp(OrgMicroAPPObject org, MicroAPPObject app, String key, String value);

        void openMicroAppByAgentId(long orgId, String agentId, String key, String value);
    }
}
