/*
 * Adapts a user ID query result to a plain Callback. Success passes the model's uid, or null when
 * the model is null. Errors are reported under one fixed code, with the code and message joined by
 * StringUtils2.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidResultModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

public final class UidCallback extends ModelCallback {

    final Callback callback;

    public UidCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        MoziGetUidResultModel model = (MoziGetUidResultModel) data;
        CallbackUtils.onSuccess(callback, model == null ? null : model.uid);
    }

    @Override
    public void onException(String errorCode, String errorMsg, Throwable throwable) {
        CallbackUtils.onException(callback, "65500", StringUtils2.join(new String[]{errorCode, errorMsg}));
    }
}
