/*
 * Handles the reply to deleting link shares. On success the listener receives the same shares list
 * given to the constructor, because the reply is only checked for its success flag. A null reply
 * becomes error "2012" with "data error" and is not logged. A false flag is forwarded and logged
 * with its error code, and transport errors are likewise forwarded and then logged.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.linkshare.CSpaceShareResultModel;

import java.util.List;

public final class DeleteLinkSharesCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final List shares;

    public DeleteLinkSharesCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener, List shares) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
        this.shares = shares;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        CSpaceShareResultModel cSpaceShareResultModel = (CSpaceShareResultModel) obj;
        if (cSpaceShareResultModel == null) {
            this.listener.onException("2012", "data error");
        } else if (NumberUtils.valueOf(cSpaceShareResultModel.success, false)) {
            this.listener.onDataReceived(this.shares);
        } else {
            // A missing error code is read as 0, so in that case both the listener and the log see
            // "0".
            this.listener.onException(String.valueOf(NumberUtils.valueOf(cSpaceShareResultModel.errorCode, 0)), cSpaceShareResultModel.errorMessage);
            AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format("deleteLinkShares", String.valueOf(NumberUtils.valueOf(cSpaceShareResultModel.errorCode, 0)), cSpaceShareResultModel.errorMessage, (Throwable) null));
        }
    }

    @Override
    public final void onException(String code, String message, Throwable th) {
        this.listener.onException(code, message);
        AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format("deleteLinkShares", code, message, th));
    }
}
