package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.OnlineDoc.CSpaceOnlineMemResultModel;

/**
 * Adapts the collaborator-list result for the listener. Every failure, including a null result,
 * goes through onException so it is logged once.
 */
public final class ListEditedCollaboratorCallback extends RequestCallback<CSpaceOnlineMemResultModel> {
    final SpaceRpc this$0;
    final ApiEventListener val$listener;
    final long val$spaceId;
    final String val$fileId;
    final String val$convId;

    public ListEditedCollaboratorCallback(SpaceRpc this$0, ApiEventListener listener, long spaceId, String fileId, String convId) {
        this.this$0 = this$0;
        this.val$listener = listener;
        this.val$spaceId = spaceId;
        this.val$fileId = fileId;
        this.val$convId = convId;
    }

    @Override
    public final void onLoadSuccess(CSpaceOnlineMemResultModel result) {
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (!NumberUtils.unboxBoolean(result.success, false)) {
            onException(String.valueOf(result.errorCode), result.errorMessage, null);
        } else {
            this.val$listener.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"listEditedCollaborator: spaceId: ", String.valueOf(this.val$spaceId), ", fileId: ", String.valueOf(this.val$fileId), ", convId: ", this.val$convId}), code, message, error));
        // When a Throwable is present its message is appended, e.g. "timeout caused by " plus the
        // error's message.
        this.val$listener.onException(code, error != null ? StringUtils2.concat(new String[]{message, " caused by ", error.getMessage()}) : message);
    }
}
