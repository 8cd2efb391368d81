/*
 * Maps an online-document reply into an OnlineDocResult within the ApiEventCallback built on the
 * given listener, copying the success flag, error code and message.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspace.idl.model.OnlineDoc.CSpaceOnlineDocResultModel;

public final class OnlineDocConverterCallback extends ApiEventCallback {
    final SpaceRpc spaceRpc;

    public OnlineDocConverterCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.spaceRpc = spaceRpc;
    }

    @Override
    public final Object convert(Object data) {
        CSpaceOnlineDocResultModel cSpaceOnlineDocResultModel = (CSpaceOnlineDocResultModel) data;
        // A null reply maps to null instead of to a result object.
        if (cSpaceOnlineDocResultModel == null) {
            return null;
        }
        OnlineDocResult result = new OnlineDocResult();
        // Missing fields fall back to false and 0, so a reply without a success flag reads as a
        // failure with code 0.
        result.success = NumberUtils.valueOf(cSpaceOnlineDocResultModel.success, false);
        result.errorCode = NumberUtils.valueOf(cSpaceOnlineDocResultModel.errorCode, 0L);
        result.errorMessage = cSpaceOnlineDocResultModel.errorMessage;
        return result;
    }
}
