/*
 * Handles an ACL query reply by converting its whole entry list with AclObject.fromModels, and
 * records each outcome in RpcMonitor under "CSpaceAclService_listAcl". A null reply, a missing
 * result code or a missing entry list becomes error "500" with the localized invalid-result tip
 * and a "7000" failure. A non-zero code is forwarded with the server message. Transport errors are
 * forwarded and recorded as "7001" with their code, and nothing is logged.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.spaceacl.CSpaceAclQueryResultModel;

public final class ListAclResultCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public ListAclResultCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(Object o) {
        CSpaceAclQueryResultModel result = (CSpaceAclQueryResultModel)o;
        if (result != null && result.resultCode != null) {
            if (NumberUtils.valueOf(result.resultCode, 0L) != 0L) {
                this.listener.onException(String.valueOf(result.resultCode), result.resultMessage);
                RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7000", String.valueOf(result.resultCode));
            } else if (result.value == null) {
                this.listener.onException("500", SpaceRpc.getString(R.string.dt_cspace_invalid_result_tip));
                RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7000", null);
            } else {
                // An empty but present list is accepted and converted, and no policy filtering
                // takes place here, unlike ListAclCallback.
                this.listener.onDataReceived(AclObject.fromModels(result.value));
                RpcMonitor.getInstance().commitSuccess("CSpaceAclService_listAcl");
            }

        } else {
            this.listener.onException("500", SpaceRpc.getString(R.string.dt_cspace_invalid_result_tip));
            RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7000", null);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable th) {
        this.listener.onException(code, message);
        RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7001", code);
    }
}
