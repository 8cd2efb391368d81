/*
 * Forwards the reply to a cancel-like call to the listener as a CommentIContentModel without
 * checking it, so a null reply is delivered as data. Transport errors are forwarded first and then
 * logged under the "cancelLike" label.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspacebase.idl.model.CommentIContentModel;

public final class CancelLikeCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public CancelLikeCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        this.listener.onDataReceived(((CommentIContentModel) obj));
    }

    @Override
    public final void onException(String code, String message, Throwable th) {
        this.listener.onException(code, message);
        AppLogger.log("CSpace", RpcErrorFormatter.format("cancelLike", code, message, th));
    }
}
