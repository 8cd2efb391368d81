package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.UserInfoCard;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;
import com.alibaba.android.teleconf.sdk.observers.ConfObserverCenter;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import java.util.Arrays;

/**
 * Asks the conference service for the card of a caller, by the caller's and the callee's numbers.
 */
public class ConfCardService {
    private static final ConfCardService INSTANCE = new ConfCardService();

    public static ConfCardService getInstance() {
        return INSTANCE;
    }

    public void getCallerInfoCard(String callerNumber, String calleeNumber, final ConfObserverCenter.OperConfObserver observer) {
        ServiceLocator3.getService(ConferenceIService.class).getCallerInfoCard(Arrays.asList(callerNumber, calleeNumber),
                new RequestHandler<UserInfoCard>() {
                    @Override
                    public void onSuccess(UserInfoCard result) {
                        observer.onOperSuccess(result);
                    }

                    @Override
                    public void caught(ResultError error, Throwable exception) {
                        observer.onOperFailed(error == null ? null : error.code, error == null ? null : error.reason, exception);
                    }
                });
    }
}
