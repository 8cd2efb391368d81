/*
 * Either forwards shared-cid replies to a wrapped callback or, when made with a presenter, hands
 * the reply list straight to generateLiveLinkStartMsg and drops failures.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsRspModel;
import com.alibaba.wukong.Callback;

import java.util.List;

final class ListSharedCidsCallback extends ConvertingCallback {
    /** Set when the anchor's presenter asks for the shared conversation ids; null for the RPC's own converting form. */
    final LiveAnchorPresenter presenter;

    ListSharedCidsCallback(Callback callback) {
        super(callback);
        this.presenter = null;
    }

    /**
     * No wrapped callback is given, so in this form onSuccess and onException must not defer to
     * the superclass.
     */
    ListSharedCidsCallback(LiveAnchorPresenter presenter) {
        super(null);
        this.presenter = presenter;
    }

    @Override
    public final Object convertDo(Object o) {
        return (ListSharedCidsRspModel) o;
    }

    @Override
    public void onSuccess(Object data) {
        if (presenter == null) {
            super.onSuccess(data);
            return;
        }
        List list = (List) data;
        presenter.generateLiveLinkStartMsg(list);
    }

    @Override
    public void onException(String code, String reason) {
        // In the presenter form, failures are neither forwarded, logged nor recorded.
        if (presenter != null) {
            return;
        }
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
