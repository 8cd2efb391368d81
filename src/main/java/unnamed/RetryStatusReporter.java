package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** Sends a report again, under the same request id, up to three times while the session runs. */
public final class RetryStatusReporter extends StatusReporter {
    private static final int MAX_RETRY = 3;

    public RetryStatusReporter(IConfSession session) {
        super(session);
    }

    @Override
    protected void onSendFail(IConfRpcService service, StatusReportModel reportModel,
            DDCallback<MoziUserStatusChangeResultModel> callback, int attempt, ErrorInfo error) {
        if (attempt < MAX_RETRY && session.getState() != IConfSession.ConfState.Ended) {
            send(service, reportModel, callback, attempt + 1);
            return;
        }
        super.onSendFail(service, reportModel, callback, attempt, error);
    }
}
