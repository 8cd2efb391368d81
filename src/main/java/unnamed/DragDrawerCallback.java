package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper;

/**
 * The callback of a drawer: whether a drag may capture it (yes unless overridden), and its close.
 */
public class DragDrawerCallback implements DtViewGroupDragHelper.OnCaptureListenerV2, DtViewGroupDragHelper.OnDragEventListenerV2 {

    @Override
    public boolean onInterceptCapture(int capture, int drag) {
        return true;
    }

    @Override
    public void onDrawerClosed() {
    }
}
