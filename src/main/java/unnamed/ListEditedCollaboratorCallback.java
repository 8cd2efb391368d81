/*
 * Delivers the collaborator list response for an online document. A null result, or a success flag
 * that is not true, goes through onException with errorCode and errorMessage. Otherwise the whole
 * result model is passed to the listener unchanged. onException logs the space, file and
 * conversation ids, then forwards the message with the Throwable's message appended if present.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.OnlineDoc.CSpaceOnlineMemResultModel;

public final class ListEditedCollaboratorCallback extends RequestCallback<CSpaceOnlineMemResultModel> {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final long spaceId;
    final String fileId;
    final String convId;

    public ListEditedCollaboratorCallback(SpaceRpc spaceRpc, ApiEventListener listener, long spaceId, String fileId, String convId) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
        this.spaceId = spaceId;
        this.fileId = fileId;
        this.convId = convId;
    }

    @Override
    public final void onLoadSuccess(CSpaceOnlineMemResultModel result) {
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (!NumberUtils.unboxBoolean(result.success, false)) {
            onException(String.valueOf(result.errorCode), result.errorMessage, null);
        } else {
            this.listener.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"listEditedCollaborator: spaceId: ", String.valueOf(this.spaceId), ", fileId: ", String.valueOf(this.fileId), ", convId: ", this.convId}), code, message, error));
        this.listener.onException(code, error != null ? StringUtils2.concat(new String[]{message, " caused by ", error.getMessage()}) : message);
    }
}
