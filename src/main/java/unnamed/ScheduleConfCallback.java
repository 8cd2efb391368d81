package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;

/**
 * The answer of a calendar event's booking: the conference it runs as, or the failure.
 */
public final class ScheduleConfCallback extends RequestCallback<MoziConfInfoModel> {
    private final DDCallback<MoziConfInfoObject> callback;

    public ScheduleConfCallback(DDCallback<MoziConfInfoObject> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(MoziConfInfoModel result) {
        CallbackUtils3.notifySuccess(callback, ConfServiceCalls.toConfInfo(result));
    }

    @Override
    public void onException(String code, String reason, Throwable error) {
        CallbackUtils3.notifyError(callback, ErrorInfo.of(code, reason));
    }
}
