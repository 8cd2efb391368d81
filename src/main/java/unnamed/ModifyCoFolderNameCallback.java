package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.DpCoFolderResultModel;

public final class ModifyCoFolderNameCallback extends RequestCallback<DpCoFolderResultModel> {
    final SpaceRpc this$0;
    final ApiEventListener val$listener;

    public ModifyCoFolderNameCallback(SpaceRpc this$0, ApiEventListener apiEventListener) {
        this.this$0 = this$0;
        this.val$listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(DpCoFolderResultModel result) {
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (!NumberUtils.unboxBoolean(result.success, false)) {
            onException(String.valueOf(result.errorCode), result.errorMessage, null);
        } else {
            // Success carries no payload, so the listener always receives null.
            this.val$listener.onDataReceived(null);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError("modifyCoFolderName", code, message, error));
        // When a Throwable is present its message is appended after " caused by ".
        this.val$listener.onException(code, error != null ? StringUtils2.concat(new String[]{message, " caused by ", error.getMessage()}) : message);
    }
}
