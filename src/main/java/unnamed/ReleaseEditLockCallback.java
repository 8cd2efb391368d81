/*
 * Handles the reply to releasing an online document's edit lock. A zero or null resultCode yields
 * Boolean true, while a null result or a nonzero code goes through onException with resultMessage.
 * A null listener is tolerated: logging still happens and only the delivery is skipped.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.OnlineDoc.CSpaceOnlineDocLockInfoModel;

public final class ReleaseEditLockCallback extends RequestCallback<CSpaceOnlineDocLockInfoModel> {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final String spaceId;
    final String fileId;

    public ReleaseEditLockCallback(SpaceRpc spaceRpc, ApiEventListener listener, String spaceId, String fileId) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
        this.spaceId = spaceId;
        this.fileId = fileId;
    }

    @Override
    public final void onLoadSuccess(CSpaceOnlineDocLockInfoModel result) {
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (NumberUtils.unboxLong(result.resultCode, 0L) != 0L) {
            onException(String.valueOf(result.resultCode), result.resultMessage, null);
        } else if (this.listener != null) {
            this.listener.onDataReceived(Boolean.valueOf(true));
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"releaseEditLock: spaceId: ", this.spaceId, ", fileId: ", this.fileId}), code, message, error));
        if (error != null) {
            // The Throwable's message is folded in only after logging, so the log line above keeps
            // the raw message and the error separate.
            message = StringUtils2.concat(new String[]{message, " caused by ", error.getMessage()});
        }
        if (this.listener != null) {
            this.listener.onException(code, message);
        }
    }
}
