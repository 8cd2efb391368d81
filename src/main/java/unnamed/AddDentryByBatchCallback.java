/*
 * Relays the result of a batch add call to an ApiEventListener. A null result or a nonzero
 * errorCode is routed through onException, which logs it and forwards the code and message. A null
 * or zero errorCode counts as success.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceBaseResultModel;

public final class AddDentryByBatchCallback extends RequestCallback<CSpaceBaseResultModel> {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public AddDentryByBatchCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(CSpaceBaseResultModel result) {
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (result.errorCode == null || result.errorCode == 0) {
            // Success carries no payload: the listener receives null, so callers learn only that
            // the batch went through.
            this.listener.onDataReceived(null);
        } else {
            onException(String.valueOf(result.errorCode), result.errorMessage, null);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError("addDentryByBatch", code, message, error));
        // When a Throwable is present, the forwarded text is built from the message, " caused by "
        // and the error's own message.
        this.listener.onException(code, error != null ? StringUtils2.concat(new String[]{message, " caused by ", error.getMessage()}) : message);
    }
}
