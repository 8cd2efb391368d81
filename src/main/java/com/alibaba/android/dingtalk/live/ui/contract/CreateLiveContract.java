/*
 * Declares the two halves of the create-live screen's presenter/view pair: the Presenter owns the
 * live settings, camera preview and start action, and the View reports results back to the screen.
 * CreateLiveActivity, the View shown here, calls handleIntent, then getForecastAndInit. Its
 * initCreateLive callback then wires the presenter into the layout and calls init.
 */
package com.alibaba.android.dingtalk.live.ui.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.rpc.model.RecommendRecordObject;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;

public final class CreateLiveContract {

    public interface Presenter extends BasePresenter {

        void onClarityClick(Activity activity);

        void onHelpClick(Activity activity);

        /**
         * Returning false makes CreateLiveActivity log, toast a parameter error and finish before
         * getForecastAndInit is reached.
         */
        boolean handleIntent(Intent intent);

        void init();

        LiveInfoObject getLiveInfo();

        RelativeLayout getRenderContainer();

        void onOrientationClick();

        void restartPreview();

        void startLive(String operatorId, DDCallback<Object> callback);

        void nav2LiveSetting();

        CreateLiveInfo getCreateLiveInfo();

        boolean refreshAgreement(TextView textView);

        boolean refreshService(TextView textView);

        void refreshSave(TextView textView, boolean isAgreement);

        /**
         * Called once from onCreate, after handleIntent has succeeded.
         */
        void getForecastAndInit();

        void applySettings(SettingObject obj);

        /**
         * Receives the LiveInfoObject carried back in a successful settings result.
         */
        void updateCreateSetting(LiveInfoObject liveInfo);

        boolean isCameraFront();


        boolean isBeautyOn();

        void switchBeauty();

        void switchCamera();

        boolean isClassGroup();
    }

    public interface View extends BaseView<Presenter> {

        boolean enableUniformLive();

        void disableHD();

        void refreshClarity(int clarity);

        void refreshBeauty(boolean beautyOn, boolean HDBeauty);

        void initSoCompleted();

        void initRecommendCompleted(List<RecommendRecordObject> recommendRecords);

        Activity getActivity();

        /**
         * CreateLiveActivity returns 291, the same code its onActivityResult checks for a settings
         * result.
         */
        int getReqCode();

        void initCreateLive();

    }
}
