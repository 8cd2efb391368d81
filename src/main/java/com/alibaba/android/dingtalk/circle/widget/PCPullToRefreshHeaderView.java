package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** The feed's pull-to-refresh header: one line telling to pull, to let go, or that it loads. */
public class PCPullToRefreshHeaderView extends TextView implements PtrUIHandler {
    private String loadingTip = "Loading";
    private String scrollDownTip = "Pull down to refresh";
    private String loosenTip = "Release to refresh";

    public PCPullToRefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    /** The category's own tips; an empty one keeps the current text. */
    public void setTips(String loading, String scrollDown, String loosen) {
        if (!TextUtils.isEmpty(loading)) {
            loadingTip = loading;
        }
        if (!TextUtils.isEmpty(scrollDown)) {
            scrollDownTip = scrollDown;
        }
        if (!TextUtils.isEmpty(loosen)) {
            loosenTip = loosen;
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(scrollDownTip);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText(scrollDownTip);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(loadingTip);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText(scrollDownTip);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            setText(indicator.getCurrentPosY() >= indicator.getOffsetToRefresh() ? loosenTip : scrollDownTip);
        }
    }
}
