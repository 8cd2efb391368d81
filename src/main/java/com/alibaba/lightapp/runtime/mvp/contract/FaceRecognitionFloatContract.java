package com.alibaba.lightapp.runtime.mvp.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.android.dingtalk.smartwork.idl.model.NotifyTextModel;

/** The face recognition popup shown at a punch: its screen and what drives it. */
public interface FaceRecognitionFloatContract {

    interface View {
        boolean initFragment();

        void dismiss();

        Activity getActivity();
    }

    interface Presenter {
        /** Reads the popup's titles from the intent; false when the intent carries none. */
        boolean initData(Intent intent);

        boolean isNewPunchPopupWindow();

        NotifyTextModel getPunchBizTitle();

        NotifyTextModel getPunchRuleTitle();

        String getSpaceTitle();

        Fragment getFragment();

        void commitFacePopupWindowShow();

        void onFaceResult(String data);

        void onFaceException(String error, String errorMsg);

        void onNeedFacePose();

        void onStop();

        void onDestroy();
    }
}
