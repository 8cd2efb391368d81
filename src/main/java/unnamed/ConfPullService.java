package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;
import com.alibaba.android.teleconf.sdk.observers.ConfObserverCenter;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * Asks the conference service for the phone conference the person is called into.
 */
public class ConfPullService {
    private static final ConfPullService INSTANCE = new ConfPullService();

    public static ConfPullService getInstance() {
        return INSTANCE;
    }

    public void pullConference(ConferenceModel conference, final ConfObserverCenter.PullConfObserver observer) {
        ServiceLocator3.getService(ConferenceIService.class).pullConference(conference, new RequestHandler<ConferenceModel>() {
            @Override
            public void onSuccess(ConferenceModel result) {
                observer.onPullSuccess(result);
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                observer.onPullFailed(error == null ? null : error.code, error == null ? null : error.reason, exception);
            }
        });
    }
}
