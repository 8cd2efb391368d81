/*
 * Passes the reply to a list-likes call straight to the listener as a
 * CommentIContentListResultModel, with no null or success check, so a null reply arrives as data.
 * Transport errors are forwarded and then logged under the "listLike" label.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspacebase.idl.model.CommentIContentListResultModel;

public final class ListLikeCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public ListLikeCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        this.listener.onDataReceived(((CommentIContentListResultModel) obj));
    }

    @Override
    public final void onException(String code, String message, Throwable th) {
        this.listener.onException(code, message);
        AppLogger.log("CSpace", RpcErrorFormatter.format("listLike", code, message, th));
    }
}
