package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.OnlineDoc.CSpaceOnlineMemResultModel;

/**
 * Passes a successful collaborator result through unchanged. The space, file and conversation ids
 * are kept only to describe failures in the log.
 */
public final class CollaboratorCallback extends RequestCallback {
    final SpaceRpc this$0;
    final String val$convId;
    final String val$fileId;
    final ApiEventListener val$finalListener;
    final long val$spaceId;

    public CollaboratorCallback(SpaceRpc this$0, ApiEventListener apiEventListener, long spaceId, String fileId, String convId) {
        this.this$0 = this$0;
        this.val$finalListener = apiEventListener;
        this.val$spaceId = spaceId;
        this.val$fileId = fileId;
        this.val$convId = convId;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        CSpaceOnlineMemResultModel cSpaceOnlineMemResultModel = (CSpaceOnlineMemResultModel) obj;
        if (cSpaceOnlineMemResultModel == null) {
            // Null results and failed flags go through onException, so every failure is logged
            // with the space, file and conversation ids.
            onException("RESULT_NULL", "result is null", null);
        } else if (NumberUtils.valueOf(cSpaceOnlineMemResultModel.success, false)) {
            this.val$finalListener.onDataReceived(cSpaceOnlineMemResultModel);
        } else {
            onException(String.valueOf(cSpaceOnlineMemResultModel.errorCode), cSpaceOnlineMemResultModel.errorMessage, null);
        }
    }

    @Override
    public final void onException(String code, String errorMsg, Throwable th) {
        AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format(StringUtils2.concat(new String[]{"getUnEditedCollaborator: spaceId: ", String.valueOf(this.val$spaceId), ", fileId: ", String.valueOf(this.val$fileId), ", convId: ", String.valueOf(this.val$convId)}), code, errorMsg, th));
        // A throwable's message is appended after " caused by " for the listener only. The log
        // gets the unmodified message.
        if (th != null) {
            errorMsg = StringUtils2.concat(new String[]{errorMsg, " caused by ", th.getMessage()});
        }
        this.val$finalListener.onException(code, errorMsg);
    }
}
