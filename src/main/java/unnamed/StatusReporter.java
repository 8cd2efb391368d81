package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.ISelfStatusReporter;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.RequestCallback;

import java.util.Arrays;
import java.util.UUID;

/** Sends each report of self's status once. */
public class StatusReporter implements ISelfStatusReporter {
    protected final IConfSession session;

    public StatusReporter(IConfSession session) {
        this.session = session;
    }

    @Override
    public void reportSelfStatus(StatusReportModel reportModel, DDCallback<MoziUserStatusChangeResultModel> callback) {
        IConfRpcService service = session.getConfRpcService();
        if (service == null || reportModel == null) {
            CallbackUtil.notifyFail(callback, ErrorInfo.create("no app service"));
            return;
        }
        if (reportModel.requestId == null) {
            reportModel.requestId = UUID.randomUUID().toString();
        }
        send(service, reportModel, callback, 0);
    }

    protected void send(final IConfRpcService service, final StatusReportModel reportModel,
            final DDCallback<MoziUserStatusChangeResultModel> callback, final int attempt) {
        MoziUserStatusChangeModel model = new MoziUserStatusChangeModel();
        model.conferenceId = session.getConfId();
        model.requestId = reportModel.requestId;
        model.operations = reportModel.operations == null ? null : Arrays.asList(reportModel.operations);
        service.userStatusChange(model, new RequestCallback<MoziUserStatusChangeResultModel>() {
            public final void onLoadSuccess(MoziUserStatusChangeResultModel result) {
                CallbackUtil.notifySuccess(callback, result);
            }

            public final void onException(String code, String reason, Throwable error) {
                onSendFail(service, reportModel, callback, attempt, ErrorInfo.create(code, reason));
            }
        });
    }

    protected void onSendFail(IConfRpcService service, StatusReportModel reportModel,
            DDCallback<MoziUserStatusChangeResultModel> callback, int attempt, ErrorInfo error) {
        CallbackUtil.notifyFail(callback, error);
    }
}
