package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/**
 * The answer of a room code's lookup: the conference it leads to, or the failure.
 */
public final class JoinInfoCallback extends RequestCallback<MoziGetJoinInfoResultModel> {
    private final Callback<MoziConfInfoObject> callback;

    public JoinInfoCallback(Callback<MoziConfInfoObject> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(MoziGetJoinInfoResultModel result) {
        if (result == null || result.confInfo == null) {
            CallbackUtils.onException(callback, "404", "no conference of the room code");
            return;
        }
        callback.onSuccess(ConfServiceCalls.toConfInfo(result.confInfo));
    }

    @Override
    public void onException(String code, String reason, Throwable error) {
        CallbackUtils.onException(callback, code, reason);
    }
}
