/*
 * Reports the outcome of renaming a co-folder. A success flag of true yields onDataReceived(null).
 * A null result or any other flag value goes through onException, which logs under
 * "modifyCoFolderName" and forwards the code, with the Throwable's message appended if present.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.DpCoFolderResultModel;

public final class ModifyCoFolderNameCallback extends RequestCallback<DpCoFolderResultModel> {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public ModifyCoFolderNameCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(DpCoFolderResultModel result) {
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (!NumberUtils.unboxBoolean(result.success, false)) {
            onException(String.valueOf(result.errorCode), result.errorMessage, null);
        } else {
            // Success carries no payload, only the signal that the call succeeded.
            this.listener.onDataReceived(null);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError("modifyCoFolderName", code, message, error));
        this.listener.onException(code, error != null ? StringUtils2.concat(new String[]{message, " caused by ", error.getMessage()}) : message);
    }
}
