/*
 * Layout-specific part of the create-live screen that CreateLiveActivity drives. The activity
 * calls getLayoutRes before the presenter exists, then setPresenter before initView, and forwards
 * lifecycle, configuration and presenter callbacks. It calls updateView after a settings result.
 */
package com.alibaba.android.dingtalk.live.ui.create;

import android.content.res.Configuration;

import com.alibaba.android.dingtalk.live.rpc.model.RecommendRecordObject;
import com.alibaba.android.dingtalk.live.ui.contract.CreateLiveContract;

import java.util.List;

public interface ICreateView {
    void initView();

    int getLayoutRes();

    void setPresenter(CreateLiveContract.Presenter presenter);

    void updateView();

    void disableHD();

    void refreshClarity(int clarity);

    void refreshBeauty(boolean beautyOn, boolean HDBeauty);

    void onStop();

    void onDestroy();

    void onWindowFocusChanged(boolean hasFocus);

    void initSoCompleted();

    void initRecommendCompleted(List<RecommendRecordObject> recommendRecords);

    void onConfigurationChanged(Configuration newConfig);
}
