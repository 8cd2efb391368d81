package unnamed;

import com.alibaba.android.dingtalk.smartwork.idl.GetUserSettingResult;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * Hands the outcome of the attendance settings call to the screen's listener.
 */
public final class GetUserSettingsCallback extends RequestHandler<GetUserSettingResult> {
    private final ApiEventListener<GetUserSettingResult> listener;

    public GetUserSettingsCallback(ApiEventListener<GetUserSettingResult> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(GetUserSettingResult result) {
        listener.onDataReceived(result);
    }

    @Override
    public void caught(ResultError error, Throwable exception) {
        listener.onException(error == null ? null : error.code, error == null ? null : error.reason);
    }
}
