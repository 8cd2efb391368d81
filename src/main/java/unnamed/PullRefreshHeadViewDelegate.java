package unnamed;

import com.alibaba.android.dingtalkui.ptr.IPull2RefreshHeadView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** Hands a pull-to-refresh frame's states to its header view; a list adds its own steps by overriding. */
public class PullRefreshHeadViewDelegate implements PtrUIHandler {
    private final IPull2RefreshHeadView headView;

    public PullRefreshHeadViewDelegate(IPull2RefreshHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        headView.onUIReset(frame);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        headView.onUIRefreshPrepare(frame);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        headView.onUIRefreshBegin(frame);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        headView.onUIRefreshComplete(frame);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        headView.onUIPositionChange(frame, isUnderTouch, status, indicator);
    }
}
