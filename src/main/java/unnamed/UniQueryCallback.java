package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfResultModel;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.teleconf.sdk.observers.ConfObserverCenter;

/**
 * Tells the observer the conference looked up, or why it was not found.
 */
public final class UniQueryCallback extends RequestCallback<MoziUniQueryConfResultModel> {
    private final ConfObserverCenter.OperConfObserver<MoziUniQueryConfResultModel> observer;

    public UniQueryCallback(ConfObserverCenter.OperConfObserver<MoziUniQueryConfResultModel> observer) {
        this.observer = observer;
    }

    @Override
    public void onLoadSuccess(MoziUniQueryConfResultModel result) {
        if (observer != null) {
            observer.onOperSuccess(result);
        }
    }

    @Override
    public void onException(String code, String reason, Throwable error) {
        if (observer != null) {
            observer.onOperFailed(code, reason, error);
        }
    }
}
