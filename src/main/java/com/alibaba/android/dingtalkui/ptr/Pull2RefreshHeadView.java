package com.alibaba.android.dingtalkui.ptr;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** The plain pull-to-refresh header: one line telling to pull, to let go, or that the list refreshes. */
public class Pull2RefreshHeadView extends TextView implements IPull2RefreshHeadView {

    public Pull2RefreshHeadView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText(R.string.cube_ptr_pull_down_to_refresh);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(R.string.cube_ptr_pull_down_to_refresh);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText(R.string.cube_ptr_pull_down_to_refresh);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(R.string.cube_ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText(R.string.cube_ptr_pull_down_to_refresh);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            setText(indicator.getCurrentPosY() >= frame.getOffsetToRefresh() ? R.string.cube_ptr_release_to_refresh : R.string.cube_ptr_pull_down_to_refresh);
        }
    }
}
