package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziCoreAppService;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

/**
 * Takes the person out of the named conference on the server; how it went is logged.
 */
public final class LeaveConfTask implements Runnable {
    private final ConfIdHolder params;

    public LeaveConfTask(ConfIdHolder params) {
        this.params = params;
    }

    @Override
    public void run() {
        MoziLeaveConfModel model = new MoziLeaveConfModel();
        model.conferenceId = params.conferenceId;
        ServiceLocator3.getService(MoziCoreAppService.class).leaveConf(model, new RequestCallback<MoziLeaveConfResultModel>() {
            @Override
            public void onLoadSuccess(MoziLeaveConfResultModel result) {
                DDLog.d("MoziConfMgrImpl", "leaveConf done " + params.conferenceId);
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                DDLog.error("MoziConfMgrImpl", "leaveConf failed " + params.conferenceId + " " + code + " " + reason);
            }
        });
    }
}
