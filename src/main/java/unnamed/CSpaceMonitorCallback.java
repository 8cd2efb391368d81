/*
 * Handles the reply to a monitoring report by logging failures only. The constructor leaves the
 * listener field null, so no listener is ever called. A null result, or a result whose success
 * flag is not true, is routed to onException. onException writes the scene, method and success
 * values of the sent parameter to the app log. A successful reply produces no output.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceMonitorParam;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceMonitorResultModel;

final class CSpaceMonitorCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final CSpaceMonitorParam monitorParam;

    CSpaceMonitorCallback(SpaceRpc spaceRpc, CSpaceMonitorParam monitorParam) {
        this.spaceRpc = spaceRpc;
        this.listener = null;
        this.monitorParam = monitorParam;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        CSpaceMonitorResultModel result = (CSpaceMonitorResultModel) data;
        if (result == null) {
            this.onException("RESULT_NULL", "result is null", null);
        } else if (!NumberUtils.safeBoolean(result.success, false)) {
            this.onException(String.valueOf(result.errorCode), result.errorMessage, null);
        }

    }

    @Override
    public final void onException(String code, String message, Throwable throwable) {
        // The detail describes the request that was sent, not the reply, so the log shows which
        // monitor parameters failed.
        String detail = StringUtils2.concat(new Object[]{"cspaceMonitor: ", "(scene: ", this.monitorParam.scene, ", method: ", this.monitorParam.method, ", success: ", this.monitorParam.success, ")"});
        AppLogger.log("CSpace", "SpaceRPC", Error.getErrorFormatText(detail, code, message, throwable));
    }
}
