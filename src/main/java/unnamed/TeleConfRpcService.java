package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.GetCallUserDisplayInfoReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.GetCallUserDisplayInfoRspModel;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;
import com.alibaba.android.teleconf.sdk.observers.ConfObserverCenter;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * Asks the conference service how the callee of a business-line call is shown.
 */
public class TeleConfRpcService {
    private static final TeleConfRpcService INSTANCE = new TeleConfRpcService();

    public static TeleConfRpcService getInstance() {
        return INSTANCE;
    }

    public void getCallUserDisplayInfo(GetCallUserDisplayInfoReqModel request, final ConfObserverCenter.OperConfObserver observer) {
        ServiceLocator3.getService(ConferenceIService.class).getCallUserDisplayInfo(request, new RequestHandler<GetCallUserDisplayInfoRspModel>() {
            @Override
            public void onSuccess(GetCallUserDisplayInfoRspModel result) {
                observer.onOperSuccess(result);
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                observer.onOperFailed(error == null ? null : error.code, error == null ? null : error.reason, exception);
            }
        });
    }
}
