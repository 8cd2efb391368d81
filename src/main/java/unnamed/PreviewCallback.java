/*
 * Handles the reply to a file preview request, which arrives as a string and is parsed with
 * SpaceOnlinePreviewResultObject.formJsonString. An empty or null reply becomes error "500" with
 * the localized invalid-result tip, and is logged and counted as a "7000" failure under
 * "CSpaceService_preview". Transport errors are forwarded, logged and counted as "7001" with their
 * code. Each log line names the preview's biz id, object id, version and biz type.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpacePreviewParam;
import com.alibaba.dingtalk.cspace.model.SpaceOnlinePreviewResultObject;

public final class PreviewCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final CSpacePreviewParam previewParam;

    public PreviewCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener, CSpacePreviewParam cSpacePreviewParam) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
        this.previewParam = cSpacePreviewParam;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        String result = (String) obj;
        if (TextUtils.isEmpty(result)) {
            this.listener.onException("500", SpaceRpc.getString(R.string.dt_cspace_invalid_result_tip));
            reportFailure("(result is null)", null, null);
            RpcMonitor.getInstance().commitFail("CSpaceService_preview", "7000", null);
        } else {
            CSpaceLog.debug("result:%s", result);
            // Whatever formJsonString returns goes to the listener unchecked, and the success is
            // recorded without looking at it.
            this.listener.onDataReceived(SpaceOnlinePreviewResultObject.formJsonString(result));
            RpcMonitor.getInstance().commitSuccess("CSpaceService_preview");
        }
    }

    @Override
    public final void onException(String code, String message, Throwable th) {
        this.listener.onException(code, message);
        reportFailure(code, message, th);
        RpcMonitor.getInstance().commitFail("CSpaceService_preview", "7001", code);
    }

    private void reportFailure(String errorCode, String errorMsg, Throwable th) {
        // A null message becomes an empty string before it is formatted.
        if (errorMsg == null) {
            errorMsg = "";
        }
        AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format(StringUtils2.concat(new String[]{"SpaceRPC.previewUrl", ", spaceId: ", this.previewParam.bizId, ", fileId: ", this.previewParam.objectId, ", version: ", String.valueOf(this.previewParam.version), ", fileType: ", this.previewParam.bizType}), errorCode, errorMsg, th));
    }
}
