package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

/**
 * Ends the named conference for everyone on the server; how it went is logged.
 */
public final class TerminateConfCallback implements Runnable {
    private final TerminateParams params;

    public TerminateConfCallback(TerminateParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        MoziCloseConfModel model = new MoziCloseConfModel();
        model.conferenceId = params.conferenceId;
        ServiceLocator3.getService(MoziConfAppService.class).closeConf(model, new RequestCallback<MoziCloseConfResultModel>() {
            @Override
            public void onLoadSuccess(MoziCloseConfResultModel result) {
                DDLog.d("MoziConfMgrImpl", "terminateConf done " + params.conferenceId);
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                DDLog.error("MoziConfMgrImpl", "terminateConf failed " + params.conferenceId + " " + code + " " + reason);
            }
        });
    }
}
