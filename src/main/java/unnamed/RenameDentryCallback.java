/*
 * Completes a rename. On success it converts the returned dentry and keeps the original's local id
 * and authFlag. It then updates the offline cache through renameRpcSuccess with the old path and
 * passes the model to the listener. Every outcome also commits a success or failure for
 * "CSpaceService_renameDentry" to CSpaceStatistics: "7000" for a bad response and "7001" for
 * errors reaching onException.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultModel;

public final class RenameDentryCallback extends RequestCallback<CSpaceResultModel> {
    final SpaceRpc spaceRpc;
    final String nameNew;
    final ApiEventListener listener;
    final DentryModel dentry;

    public RenameDentryCallback(SpaceRpc spaceRpc, DentryModel dentryModel, ApiEventListener apiEventListener, String nameNew) {
        this.spaceRpc = spaceRpc;
        this.dentry = dentryModel;
        this.listener = apiEventListener;
        this.nameNew = nameNew;
    }

    @Override
    public final void onLoadSuccess(CSpaceResultModel result) {
        DentryModel dentryModel = null;
        // A null result is logged, counted as failure "7000" and reported to the listener as
        // an exception.
        if (result == null) {
            if (this.listener != null) {
                this.listener.onException("7000", "(result is null)");
            }
            logRenameError("(result is null)", "(result is null)", null);
            CSpaceStatistics.getInstance().commitFailure("CSpaceService_renameDentry", "7000", null);
        } else if (result.resultCode == null) {
            if (this.listener != null) {
                this.listener.onDataReceived(null);
            }
            CSpaceStatistics.getInstance().commitSuccess("CSpaceService_renameDentry");
        } else if (result.resultCode == 0) {
            AlimeiRpcMonitor.reportSuccess(MonitorPriority.High, "CSpace.RPC", "rename");
            if (!(result.data == null || result.data.dentryModel == null)) {
                // The converted model takes its space id from the original dentry, so this.dentry
                // must be non-null here.
                DentryModel model = DentryConverter.convert(result.data.dentryModel, this.dentry.getSpaceId());
                if (model != null) {
                    // Copying id and authFlag from the original keeps those values unchanged
                    // across the rename, whatever the server returns.
                    model.setId(this.dentry.getId());
                    model.setAuthFlag(this.dentry.getAuthFlag());
                    CSpaceOfflineCache mCSpaceOfflineCache = CSpaceOfflineCache.getInstance(CSpaceModule.getContext());
                    // The cache is given the path from before the rename alongside the new model.
                    String oldPath = this.dentry.getPath();
                    if (model != null) {
                        mCSpaceOfflineCache.dataStore.renameRpcSuccess(oldPath, model, mCSpaceOfflineCache.account);
                    }
                }
                // If conversion returns null, the listener still gets onDataReceived(null) and the
                // rename is still counted as a success.
                dentryModel = model;
            }
            if (this.listener != null) {
                this.listener.onDataReceived(dentryModel);
            }
            CSpaceStatistics.getInstance().commitSuccess("CSpaceService_renameDentry");
        } else {
            if (this.listener != null) {
                this.listener.onException(String.valueOf(result.resultCode), result.resultMsg);
                // This log call runs only when a listener is set. With a null listener the failure
                // is still counted but not logged.
                logRenameError(result.resultCode == null ? "(resultCode is null)" : Long.toString(result.resultCode), result.resultMsg, null);
            }
            CSpaceStatistics.getInstance().commitFailure("CSpaceService_renameDentry", "7000", String.valueOf(result.resultCode));
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        if (this.listener != null) {
            this.listener.onException(code, message);
        }
        logRenameError(code, message, error);
        CSpaceStatistics.getInstance().commitFailure("CSpaceService_renameDentry", "7001", code);
    }

    private void logRenameError(String retCode, String retText, Throwable throwable) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"renameDentry: nameNew: ", this.nameNew, ", dentry: ", CSpaceLogHelper.describeDentry(null, this.dentry)}), retCode, retText, throwable));
    }
}
