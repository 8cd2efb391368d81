package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.linkshare.CSpaceShareResultModel;

/**
 * Converts a share result into a LinkShareListResult holding the shares and the total count.
 */
public final class LoadLinkSharesCallback extends RequestCallback {
    final SpaceRpc this$0;
    final ApiEventListener val$finalListener;

    public LoadLinkSharesCallback(SpaceRpc this$0, ApiEventListener apiEventListener) {
        this.this$0 = this$0;
        this.val$finalListener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        CSpaceShareResultModel cSpaceShareResultModel = (CSpaceShareResultModel) obj;
        // A null result is reported as "2012" "data error" without a log entry. Only failures that
        // carry a result, and transport failures, are logged.
        if (cSpaceShareResultModel == null) {
            this.val$finalListener.onException("2012", "data error");
        } else if (NumberUtils.valueOf(cSpaceShareResultModel.success, false)) {
            LinkShareListResult listResult = new LinkShareListResult();
            listResult.shares = LinkShareObject.fromModels(cSpaceShareResultModel.value);
            listResult.total = NumberUtils.valueOf(cSpaceShareResultModel.total, 0L);
            this.val$finalListener.onDataReceived(listResult);
        } else {
            this.val$finalListener.onException(String.valueOf(NumberUtils.valueOf(cSpaceShareResultModel.errorCode, 0)), cSpaceShareResultModel.errorMessage);
            AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format("loadLinkShares", String.valueOf(NumberUtils.valueOf(cSpaceShareResultModel.errorCode, 0)), cSpaceShareResultModel.errorMessage, (Throwable) null));
        }
    }

    @Override
    public final void onException(String code, String message, Throwable th) {
        this.val$finalListener.onException(code, message);
        AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format("loadLinkShares", code, message, th));
    }
}
