/*
 * Converts an ACL query reply into an AclObject through AclObject.fromModels, and records each
 * outcome in RpcMonitor under "CSpaceAclService_listAcl" without logging. Replies that are null,
 * lack a result code or lack an entry list become error "500" with the localized invalid-result
 * tip and a "7000" failure. A non-zero code is forwarded with the server message. Transport errors
 * are forwarded and counted as "7001".
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.spaceacl.CSpaceAclQueryResultModel;

public final class ListAclSimpleCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public ListAclSimpleCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        CSpaceAclQueryResultModel cSpaceAclQueryResultModel = (CSpaceAclQueryResultModel) obj;
        if (cSpaceAclQueryResultModel == null || cSpaceAclQueryResultModel.resultCode == null) {
            this.listener.onException("500", SpaceRpc.getString(R.string.dt_cspace_invalid_result_tip));
            RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7000", null);
        } else if (NumberUtils.valueOf(cSpaceAclQueryResultModel.resultCode, 0L) != 0) {
            // The listener receives the code after the 0L fallback, while the monitor receives the
            // raw value; both read the same, because a null code was excluded above.
            this.listener.onException(String.valueOf(NumberUtils.valueOf(cSpaceAclQueryResultModel.resultCode, 0L)), cSpaceAclQueryResultModel.resultMessage);
            RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7000", String.valueOf(cSpaceAclQueryResultModel.resultCode));
        } else if (cSpaceAclQueryResultModel.value == null) {
            this.listener.onException("500", SpaceRpc.getString(R.string.dt_cspace_invalid_result_tip));
            RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7000", null);
        } else {
            // An empty list is still passed to fromModels; only a null list is rejected.
            this.listener.onDataReceived(AclObject.fromModels(cSpaceAclQueryResultModel.value));
            RpcMonitor.getInstance().commitSuccess("CSpaceAclService_listAcl");
        }
    }

    @Override
    public final void onException(String code, String message, Throwable th) {
        this.listener.onException(code, message);
        RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7001", code);
    }
}
