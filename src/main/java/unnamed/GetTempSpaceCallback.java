/*
 * Resolves a temporary space id: the first space item's id is delivered to the listener as a
 * decimal String. A malformed response bypasses onException and reports "500" / "data error"
 * directly, so it is not logged. Errors that do reach onException are logged under "getTempSpace".
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultModel;

public final class GetTempSpaceCallback extends RequestCallback<CSpaceResultModel> {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public GetTempSpaceCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(CSpaceResultModel result) {
        if (result == null || result.data == null || result.data.spaceModel == null || result.data.spaceModel.items == null || result.data.spaceModel.items.isEmpty() || result.data.spaceModel.items.get(0) == null) {
            this.listener.onException("500", "data error");
            return;
        }
        // A null id unboxes to 0, so the listener would receive "0" rather than an error.
        long sid = NumberUtils.unboxLong(result.data.spaceModel.items.get(0).id, 0L);
        this.listener.onDataReceived(String.valueOf(sid));
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError("getTempSpace", code, message, error));
        this.listener.onException(code, message);
    }
}
