/*
 * Forwards the value of a co-folder info reply to the listener, or reports why it cannot. A null
 * reply, a success flag that is not true, and a missing value each go to onException. onException
 * logs the conversation id from the request and passes code and message to the listener.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.DpCoFolderCreateResultModel;

public final class InfoCoFolderCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final String coFolderConvId;

    public InfoCoFolderCallback(SpaceRpc spaceRpc, ApiEventListener listener, String coFolderConvId) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
        this.coFolderConvId = coFolderConvId;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        DpCoFolderCreateResultModel result = (DpCoFolderCreateResultModel) data;
        if (result == null) {
            this.onException("RESULT_NULL", SpaceRpc.getString(R.string.dt_cspace_fail_tip), null);
        } else if (!NumberUtils.safeBoolean(result.success, false)) {
            // errorCode goes through safeInt with fallback 0 before becoming a string, so e.g.
            // error code 12 is sent as "12".
            this.onException(String.valueOf(NumberUtils.safeInt(result.errorCode, 0)), result.errorMessage, null);
        } else if (result.value == null) {
            // A successful reply with no value still counts as failure, with its own code
            // RESULT_NULL_DATA and the localized generic failure text.
            this.onException("RESULT_NULL_DATA", SpaceRpc.getString(R.string.dt_cspace_fail_tip), null);
        } else {
            this.listener.onDataReceived(result.value);
        }

    }

    @Override
    public final void onException(String code, String message, Throwable throwable) {
        String detail = StringUtils2.concat(new String[]{"SpaceRPC.infoCoFolder", ", coFolderConvId: ", this.coFolderConvId});
        AppLogger.log("CSpace", "SpaceRPC", Error.getErrorFormatText(detail, code, message, throwable));
        this.listener.onException(code, message);
    }
}
