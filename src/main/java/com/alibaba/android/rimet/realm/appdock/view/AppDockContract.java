/*
 * Pairs the view and presenter interfaces for the app dock: the presenter is bound to a view and
 * an organization and handles dock app clicks, while the view receives app and organization
 * changes and settings panel visibility.
 */
package com.alibaba.android.rimet.realm.appdock.view;

import com.alibaba.android.rimet.realm.model.RealmAppModel;
import com.alibaba.android.rimet.realm.view.IDockDrawerView;

import unnamed.AppOrgData;

public final class AppDockContract {

    public interface IView {
        /**
         * 应用/组织数据发生变化
         */
        void onAppOrgModelChanged(boolean switchToAppOrg, AppOrgData appOrgData);

        /**
         * 设置当前settings panel可见性，是否支持内置tab设置
         */
        void setSettingPanelVisibility(boolean visible, boolean supportInnerTab);

        /**
         * 是否支持"固定tab"入口
         */
        boolean isSupportInnerTab();

        boolean isTabApp(RealmAppModel app);
    }

    public interface IPresenter {
        void bindView(IView view);

        void bindOrg(long orgId);

        void onClickDockApp(int orientation, RealmAppModel app, IDockDrawerView.OnItemEventListener listener);

        void onDestroy();

        long getOrgId();
    }
}
