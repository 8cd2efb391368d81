/*
 * Turns the reply to a link-share listing into a LinkShareListResult holding the converted shares
 * and a total. A null reply becomes error "2012" with "data error" and is not logged. A false
 * success flag is forwarded with its error code and logged under "loadLinkShares", and transport
 * errors are handled the same way.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.linkshare.CSpaceShareResultModel;

public final class LoadLinkSharesCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public LoadLinkSharesCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        CSpaceShareResultModel cSpaceShareResultModel = (CSpaceShareResultModel) obj;
        if (cSpaceShareResultModel == null) {
            this.listener.onException("2012", "data error");
        } else if (NumberUtils.valueOf(cSpaceShareResultModel.success, false)) {
            LinkShareListResult listResult = new LinkShareListResult();
            // The value list goes to LinkShareObject.fromModels as received, including when it is
            // null.
            listResult.shares = LinkShareObject.fromModels(cSpaceShareResultModel.value);
            // The total is read from the reply's own field, with 0 when it is missing, rather than
            // counted from the converted shares.
            listResult.total = NumberUtils.valueOf(cSpaceShareResultModel.total, 0L);
            this.listener.onDataReceived(listResult);
        } else {
            this.listener.onException(String.valueOf(NumberUtils.valueOf(cSpaceShareResultModel.errorCode, 0)), cSpaceShareResultModel.errorMessage);
            AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format("loadLinkShares", String.valueOf(NumberUtils.valueOf(cSpaceShareResultModel.errorCode, 0)), cSpaceShareResultModel.errorMessage, (Throwable) null));
        }
    }

    @Override
    public final void onException(String code, String message, Throwable th) {
        this.listener.onException(code, message);
        AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format("loadLinkShares", code, message, th));
    }
}
