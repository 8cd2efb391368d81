package com.alibaba.android.dingtalk.live.player.half;

import android.view.ViewParent;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;

/** The half-screen player: its view and what it tells the player. */
public interface HalfPlayerContract {
    interface View {
        void showLoading();

        void dismissLoading();

        void showError(String errorMsg, String errorCode);

        boolean isOnResume();

        boolean isActive();

        void setPresenter(BasePresenter presenter);

        boolean isLocked();
    }

    interface Callback {
        void onScreenFull(ViewParent parent);

        void onScreenHalf();

        void onHalfProjectionClick();

        void startProjection();
    }
}
