/*
 * Turns the reply to an add-online-editor call into a listener callback. A reply whose success
 * flag is true is passed on whole. A null reply or a false flag is routed through onException, so
 * that every failure is both logged and forwarded.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.OnlineDoc.CSpaceOnlineDocResultModel;

public final class AddOnlineEditorCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public AddOnlineEditorCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        CSpaceOnlineDocResultModel cSpaceOnlineDocResultModel = (CSpaceOnlineDocResultModel) obj;
        if (cSpaceOnlineDocResultModel == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (NumberUtils.valueOf(cSpaceOnlineDocResultModel.success, false)) {
            this.listener.onDataReceived(cSpaceOnlineDocResultModel);
        } else {
            onException(String.valueOf(cSpaceOnlineDocResultModel.errorCode), cSpaceOnlineDocResultModel.errorMessage, null);
        }
    }

    @Override
    public final void onException(String code, String msg, Throwable th) {
        AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format("addOnlineEditor", code, msg, th));
        // The cause is appended only to the listener's message, after the log line has been
        // written; "timeout" with cause message "socket closed" becomes "timeout caused by socket
        // closed".
        if (th != null) {
            msg = StringUtils2.concat(new String[]{msg, " caused by ", th.getMessage()});
        }
        this.listener.onException(code, msg);
    }
}
