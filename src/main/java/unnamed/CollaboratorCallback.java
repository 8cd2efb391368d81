/*
 * Handles the reply to a query for collaborators who have not edited a file. A reply whose success
 * flag is true goes to the listener whole, while a null reply or a false flag is sent through
 * onException. Every failure is logged with the space id, file id and conversation id the callback
 * was built with, then forwarded.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.OnlineDoc.CSpaceOnlineMemResultModel;

public final class CollaboratorCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final String convId;
    final String fileId;
    final ApiEventListener listener;
    final long spaceId;

    public CollaboratorCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener, long spaceId, String fileId, String convId) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
        this.spaceId = spaceId;
        this.fileId = fileId;
        this.convId = convId;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        CSpaceOnlineMemResultModel cSpaceOnlineMemResultModel = (CSpaceOnlineMemResultModel) obj;
        if (cSpaceOnlineMemResultModel == null) {
            // Going through onException gives a null reply the same logging and forwarding as an
            // error reported by the server.
            onException("RESULT_NULL", "result is null", null);
        } else if (NumberUtils.valueOf(cSpaceOnlineMemResultModel.success, false)) {
            this.listener.onDataReceived(cSpaceOnlineMemResultModel);
        } else {
            onException(String.valueOf(cSpaceOnlineMemResultModel.errorCode), cSpaceOnlineMemResultModel.errorMessage, null);
        }
    }

    @Override
    public final void onException(String code, String errorMsg, Throwable th) {
        AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format(StringUtils2.concat(new String[]{"getUnEditedCollaborator: spaceId: ", String.valueOf(this.spaceId), ", fileId: ", String.valueOf(this.fileId), ", convId: ", String.valueOf(this.convId)}), code, errorMsg, th));
        // Only the listener's message gains the cause text; the log line above already received
        // the throwable itself.
        if (th != null) {
            errorMsg = StringUtils2.concat(new String[]{errorMsg, " caused by ", th.getMessage()});
        }
        this.listener.onException(code, errorMsg);
    }
}
