package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.live.ConfLiveService;
import com.alibaba.android.mozisdk.conf.live.LiveStatusChangeObserver;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Who is told when the conference's live stream starts or stops. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class ConfLiveServiceImpl extends BaseService implements ConfLiveService {
    private final List<LiveStatusChangeObserver> observers = new CopyOnWriteArrayList<>();

    public ConfLiveServiceImpl(IConfSession confSession) {
    }

    public void addLiveStatusChangeObserver(LiveStatusChangeObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeLiveStatusChangeObserver(LiveStatusChangeObserver observer) {
        observers.remove(observer);
    }
}
