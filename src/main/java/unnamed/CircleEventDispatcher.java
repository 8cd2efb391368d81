package unnamed;

import com.alibaba.android.dingtalk.circle.profession.monitor.ICircleUpdateMonitorCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells each registered page and cache of the circle what changed in it. */
public final class CircleEventDispatcher {
    private static final CircleEventDispatcher INSTANCE = new CircleEventDispatcher();
    private final List<ICircleUpdateMonitorCallback> callbacks = new CopyOnWriteArrayList<ICircleUpdateMonitorCallback>();

    public static CircleEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(ICircleUpdateMonitorCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void remove(ICircleUpdateMonitorCallback callback) {
        callbacks.remove(callback);
    }

    public void unregister(ICircleUpdateMonitorCallback callback) {
        remove(callback);
    }

    public boolean isNetworkConnected() {
        return com.alibaba.doraemon.utils.NetworkUtils.isNetWorkAvailable(ResourceUtils4.appContext);
    }

    /** A post published or deleted. */
    public void dispatch(PostEvent event) {
        for (ICircleUpdateMonitorCallback callback : callbacks) {
            callback.onPostEvent(event);
        }
    }

    /** A comment sent or deleted. */
    public void dispatch(PostCommentEvent event) {
        for (ICircleUpdateMonitorCallback callback : callbacks) {
            callback.onPostCommentEvent(event);
        }
    }

    /** A person followed or unfollowed. */
    public void post(FollowStatusEvent event) {
        for (ICircleUpdateMonitorCallback callback : callbacks) {
            callback.onUserFollowStatusChanged(event);
        }
    }

    /** A subscription to topics of interest made. */
    public void post(SubscribeEvent event) {
        for (ICircleUpdateMonitorCallback callback : callbacks) {
            callback.onSubscribeEvent(event);
        }
    }

    /** Any other change, which each page tells apart by the event's class. */
    public void post(CommonEvent event) {
        for (ICircleUpdateMonitorCallback callback : callbacks) {
            callback.onCommonEvent(event);
        }
    }
}
