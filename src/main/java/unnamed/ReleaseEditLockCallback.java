package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.OnlineDoc.CSpaceOnlineDocLockInfoModel;

public final class ReleaseEditLockCallback extends RequestCallback<CSpaceOnlineDocLockInfoModel> {
    final SpaceRpc this$0;
    final ApiEventListener val$listener;
    final String val$spaceId;
    final String val$fileId;

    public ReleaseEditLockCallback(SpaceRpc this$0, ApiEventListener listener, String spaceId, String fileId) {
        this.this$0 = this$0;
        this.val$listener = listener;
        this.val$spaceId = spaceId;
        this.val$fileId = fileId;
    }

    @Override
    public final void onLoadSuccess(CSpaceOnlineDocLockInfoModel result) {
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (NumberUtils.unboxLong(result.resultCode, 0L) != 0L) {
            onException(String.valueOf(result.resultCode), result.resultMessage, null);
        } else if (this.val$listener != null) {
            this.val$listener.onDataReceived(Boolean.valueOf(true));
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"releaseEditLock: spaceId: ", this.val$spaceId, ", fileId: ", this.val$fileId}), code, message, error));
        // The cause is folded in only after logging. The log gets the raw message and the
        // Throwable separately, and the listener gets one combined string.
        if (error != null) {
            message = StringUtils2.concat(new String[]{message, " caused by ", error.getMessage()});
        }
        if (this.val$listener != null) {
            this.val$listener.onException(code, message);
        }
    }
}
