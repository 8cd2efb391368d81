package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspacebase.idl.model.CommentIContentListResultModel;

/**
 * Passes the listLike response, cast to a comment list result, to the listener. A failure reaches
 * the listener before it is logged under CSpace.
 */
public final class ListLikeCallback extends RequestCallback {
    final SpaceRpc this$0;
    final ApiEventListener val$finalListener;

    public ListLikeCallback(SpaceRpc this$0, ApiEventListener apiEventListener) {
        this.this$0 = this$0;
        this.val$finalListener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        this.val$finalListener.onDataReceived(((CommentIContentListResultModel) obj));
    }

    @Override
    public final void onException(String code, String message, Throwable th) {
        this.val$finalListener.onException(code, message);
        AppLogger.log("CSpace", RpcErrorFormatter.format("listLike", code, message, th));
    }
}
