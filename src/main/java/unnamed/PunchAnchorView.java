package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.live.interact.punch.anchor.IPunchAnchorPresenter;

/**
 * The anchor's punch (check-in) view on the live screen's root: the punch entry moves aside while a
 * link mic is on and hides when the punch is gone.
 */
public final class PunchAnchorView implements IPunchAnchorPresenter.IPunchAnchorView {
    private final Activity activity;
    private final ViewGroup rootView;
    public IPunchAnchorPresenter presenter;
    private int punchCount;

    public PunchAnchorView(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onPunchCountChanged(int count) {
        punchCount = count;
    }

    @Override
    public void onShowPunchDialog() {
        LogHelper.logLive("PunchAnchorView-onShowPunchDialog: count=", punchCount);
    }

    @Override
    public void reset() {
        punchCount = 0;
    }

    @Override
    public void updateLayout(boolean isLinkMicOn) {
        if (rootView != null) {
            rootView.requestLayout();
        }
    }
}
