package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.PhoneNumberModel;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;
import com.alibaba.android.teleconf.sdk.observers.ConfObserverCenter;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * Asks the conference service for the number a user is called at directly.
 */
public class DirectCallService {
    private static final DirectCallService INSTANCE = new DirectCallService();

    public static DirectCallService getInstance() {
        return INSTANCE;
    }

    public void getDirectCallPhoneNumber(long uid, final ConfObserverCenter.OperConfObserver observer) {
        ServiceLocator3.getService(ConferenceIService.class).getDirectCallPhoneNumber(uid, new RequestHandler<PhoneNumberModel>() {
            @Override
            public void onSuccess(PhoneNumberModel result) {
                observer.onOperSuccess(result);
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                observer.onOperFailed(error == null ? null : error.code, error == null ? null : error.reason, exception);
            }
        });
    }
}
