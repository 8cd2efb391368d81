/*
 * Completes a dentry transfer; transferType 1 sets the copy flag for the offline cache. A nonzero
 * code is forwarded as an error and logged, and a null result or missing transfer data yields
 * null. Returned items are converted and handed, together with sourceList, to the cache's
 * transferRpcSuccess. Its CSpaceOfflineCacheTransferCallback receives the listener and the
 * converted list.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceDentryModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceTransferResultModel;

import java.util.ArrayList;
import java.util.List;

final class TransferDentryCallback extends RequestCallback<CSpaceResultModel> {
    final SpaceRpc spaceRpc;
    final String monitorTag;
    final ApiEventListener listener;
    final String spaceId;
    final int transferType;
    final List sourceList;
    final String targetFolderPath;
    final String targetFolderId;

    TransferDentryCallback(SpaceRpc spaceRpc, String monitorTag, ApiEventListener listener, String spaceId, int transferType, List sourceList, String targetFolderId) {
        this.spaceRpc = spaceRpc;
        this.monitorTag = monitorTag;
        this.listener = listener;
        this.spaceId = spaceId;
        this.transferType = transferType;
        this.sourceList = sourceList;
        // targetFolderPath is never given any other value, so the log always shows it as null.
        this.targetFolderPath = null;
        this.targetFolderId = targetFolderId;
    }

    @Override
    public final void onLoadSuccess(CSpaceResultModel result) {
        // The monitor is told of success before the response is examined, so null results and
        // error codes also count as successes there.
        AlimeiRpcMonitor.reportSuccess(MonitorPriority.High, "CSpace.RPC", this.monitorTag);
        if (result == null) {
            if (this.listener != null) {
                this.listener.onDataReceived(null);
            }
        } else if (NumberUtils.unboxLong(result.resultCode, 0L) != 0L) {
            if (this.listener != null) {
                this.listener.onException(String.valueOf(result.resultCode), result.resultMsg);
            }
            logTransferError(result.resultCode == null ? "(resultCode is null)" : Long.toString(result.resultCode), result.resultMsg);
        } else if (result.data == null || result.data.transferModel == null) {
            if (this.listener != null) {
                this.listener.onDataReceived(null);
            }
        } else {
            CSpaceTransferResultModel transferModel = result.data.transferModel;
            if (transferModel.transferredItems != null && transferModel.transferredItems.size() != 0) {
                List<DentryModel> resultList = new ArrayList<>();
                for (CSpaceDentryModel modelItem : transferModel.transferredItems) {
                    resultList.add(DentryConverter.toDentryModel(modelItem, this.spaceId));
                }
                // A single converted file with a size of 0 or less takes the response's totalSize;
                // for example, one file of size 0 with totalSize 2048 gets 2048. With two or more
                // items, sizes stay as returned.
                if (resultList.size() == 1 && resultList.get(0) != null && resultList.get(0).getSize() <= 0 && transferModel.totalSize > 0 && DentryUtils.isFile(resultList.get(0))) {
                    resultList.get(0).setSize(transferModel.totalSize);
                }
                // Only transferType 1 sets the copy flag; every other value passes false.
                boolean copyFlag = this.transferType == 1;
                CSpaceOfflineCache mCSpaceOfflineCache = CSpaceOfflineCache.getInstance(CSpaceModule.getContext());
                List list = this.sourceList;
                // With a null sourceList the cache is not updated, and because the listener is
                // passed only to the cache callback, nothing is delivered for this response.
                if (list != null) {
                    mCSpaceOfflineCache.dataStore.transferRpcSuccess(list, resultList, copyFlag, null, new CSpaceOfflineCacheTransferCallback(mCSpaceOfflineCache, this.listener, resultList));
                }
            } else if (this.listener != null) {
                // An empty item list with no transferId is plain success with null. When a
                // transferId is present, the error "6000000" with an empty message is reported
                // instead.
                if (TextUtils.isEmpty(transferModel.transferId)) {
                    this.listener.onDataReceived(null);
                } else {
                    this.listener.onException("6000000", "");
                    logTransferError(String.valueOf(result.resultCode), "(result transferId is not null, this is a asycn transfer)");
                }
            }
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        if (this.listener != null) {
            this.listener.onException(code, message);
        }
        logTransferError(code, message);
    }

    private void logTransferError(String retCode, String retText) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"transferDentry: transferType: ", String.valueOf(this.transferType), ", targetSpaceId: ", String.valueOf(this.spaceId), ", targetFolderId: ", this.targetFolderId, ", targetFolderPath: ", this.targetFolderPath}), retCode, retText, (Throwable) null));
    }
}
