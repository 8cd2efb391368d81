package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.RequestCallback;

/**
 * The answer of an invitation sent into a chat.
 */
public final class ShareConfCallback extends RequestCallback<MoziConfCommonResult> {
    private final DDCallback callback;

    public ShareConfCallback(DDCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(MoziConfCommonResult result) {
        CallbackUtils3.dispatch(callback, result);
    }

    @Override
    public void onException(String code, String reason, Throwable error) {
        CallbackUtils3.dispatch(callback, ErrorInfo.of(code, reason));
    }
}
