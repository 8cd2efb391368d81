package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * Hands the outcome of the attendance settings call to the screen's listener.
 */
public final class SaveUserSettingsCallback extends RequestHandler<Boolean> {
    private final ApiEventListener<Object> listener;

    public SaveUserSettingsCallback(ApiEventListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Boolean result) {
        listener.onDataReceived(result);
    }

    @Override
    public void caught(ResultError error, Throwable exception) {
        listener.onException(error == null ? null : error.code, error == null ? null : error.reason);
    }
}
