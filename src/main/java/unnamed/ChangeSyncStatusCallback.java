/*
 * Handles the reply to changing whether conversation files sync to the space, and reports Boolean
 * true on success; nothing happens when the listener is null. A null reply becomes error
 * "00000000" with a localized import-setting message. A false success flag with code "13023008"
 * also counts as success; any other failing code is forwarded and logged under "SYNC Setting".
 * Transport errors get localized messages for request timeout and for code "13023011" before being
 * forwarded and logged.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceSyncSwitchResultModel;

public final class ChangeSyncStatusCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public ChangeSyncStatusCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(Object o) {
        // Fallback for a missing success flag, so a reply without one takes the failure branch.
        boolean defaultSuccess = false;
        CSpaceSyncSwitchResultModel result = (CSpaceSyncSwitchResultModel)o;
        if (this.listener != null) {
            if (result == null) {
                this.listener.onException("00000000", AppContextHolder3.getInstance().getContext().getString(R.string.set_import_errer));
            } else {
                if (NumberUtils.valueOf(result.success, defaultSuccess)) {
                    this.listener.onDataReceived(true);
                } else {
                    String errorCode = String.valueOf(result.errorCode);
                    // This error code is reported as success as well
                    if (TextUtils.equals(errorCode, "13023008")) {
                        this.listener.onDataReceived(true);
                    } else {
                        this.listener.onException(errorCode, result.errorMessage);
                        AppLogger.logWithModule("CSpace", "SYNC Setting", RpcErrorFormatter.format("changeConversationFilesToSpaceSyncStatus", errorCode, result.errorMessage, (Throwable)null));
                    }
                }

            }
        }
    }

    @Override
    public final void onException(String code, String message, Throwable th) {
        if (this.listener == null) {
            return;
        }
        // The replaced message is what both the listener and the log receive; for any other code
        // the incoming message passes through unchanged.
        if (TextUtils.equals(code, LwpErrorCodes.REQUEST_TIMEOUT)) {
            message = AppContextHolder3.getInstance().getContext().getString(R.string.and_lwp_error_408);
        } else if (TextUtils.equals(code, "13023011")) {
            message = AppContextHolder3.getInstance().getContext().getString(R.string.dt_cspace_error_exceeding_capacity_limit);
        }
        this.listener.onException(code, message);
        // No throwable is handed to the formatter here, so only the code and message are logged.
        AppLogger.logWithModule("CSpace", "SYNC Setting", RpcErrorFormatter.format("changeConversationFilesToSpaceSyncStatus", code, message, (Throwable)null));
    }
}
