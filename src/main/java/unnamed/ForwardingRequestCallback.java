/*
 * Relays the results of a request to a wrapped RequestCallback, casting each success payload to
 * OrgPageModel first, and drops both outcomes when no callback was given.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.oabase.idl.OrgPageModel;

public final class ForwardingRequestCallback extends RequestCallback {
    final RequestCallback callback;

    public ForwardingRequestCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object model) {
        // A payload of any other type throws ClassCastException here, even when callback is null.
        OrgPageModel pageModel = (OrgPageModel) model;
        if (callback != null) {
            callback.onLoadSuccess(pageModel);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable t) {
        if (callback != null) {
            callback.onException(code, message, t);
        }
    }
}
