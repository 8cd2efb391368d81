/*
 * Adapts a conference record query callback to a plain Callback. On success it converts the result
 * model through ConfRecordConverter and passes it on. Any error is reported under one fixed code,
 * with the original code and message joined into the message text.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryConferenceRecordResultModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

public final class ConfRecordCallback extends ModelCallback {

    final Callback callback;

    public ConfRecordCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        MoziQueryConferenceRecordResultModel model = (MoziQueryConferenceRecordResultModel) data;
        CallbackUtils.onSuccess(callback, ConfRecordConverter.getInstance().convert(model));
    }

    @Override
    public void onException(String errorCode, String errorMsg, Throwable throwable) {
        CallbackUtils.onException(callback, "65500", StringUtils3.join(new String[]{errorCode, errorMsg}));
    }
}
