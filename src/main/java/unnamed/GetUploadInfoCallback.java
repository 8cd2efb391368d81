/*
 * Checks the reply to an upload-info request and passes the whole result object to the listener
 * when its success flag is set. A null reply, or a success flag that is not true, goes to
 * onException. onException logs the space id, path, name and size from the request model and
 * passes code and message on to the listener.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.UploadInfoModelV2;
import com.alibaba.dingtalk.cspace.idl.model.UploadInfoResultModel;

public final class GetUploadInfoCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final UploadInfoModelV2 uploadInfo;

    public GetUploadInfoCallback(SpaceRpc spaceRpc, ApiEventListener listener, UploadInfoModelV2 uploadInfo) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        UploadInfoResultModel result = (UploadInfoResultModel) data;
        if (result == null) {
            this.onException("RESULT_NULL", SpaceRpc.getString(R.string.dt_cspace_fail_tip), null);
        } else if (!NumberUtils.safeBoolean(result.success, false)) {
            this.onException(String.valueOf(result.errorCode), result.errorMessage, null);
        } else {
            // The full result object is handed over, so the listener reads the upload fields
            // itself.
            this.listener.onDataReceived(result);
        }

    }

    @Override
    public final void onException(String code, String message, Throwable throwable) {
        // The request model is read here, so uploadInfo must be non-null for this error path to
        // work.
        String detail = StringUtils2.concat(new String[]{"SpaceRPC.getUploadInfo", ", spaceId: ", this.uploadInfo.spaceId, ", folderPath: ", this.uploadInfo.path, ", name: ", this.uploadInfo.name, ", size: ", String.valueOf(this.uploadInfo.fileSize)});
        AppLogger.log("CSpace", "SpaceRPC", Error.getErrorFormatText(detail, code, message, throwable));
        this.listener.onException(code, message);
    }
}
