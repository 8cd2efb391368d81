package unnamed;

import com.alibaba.android.dingtalk.circle.profession.monitor.ICircleUpdateMonitorCallback;

/** A circle update callback that hears nothing; subclasses take the events they need. */
public abstract class CircleUpdateCallbackAdapter implements ICircleUpdateMonitorCallback {
    @Override
    public void onPostEvent(PostEvent event) {
    }

    @Override
    public void onUserFollowStatusChanged(FollowStatusEvent event) {
    }

    @Override
    public void onPostLikeEvent(PostLikeEvent event) {
    }

    @Override
    public void onPostCommentEvent(PostCommentEvent event) {
    }

    @Override
    public void onAppStateEvent(boolean hasEnter) {
    }

    @Override
    public void onNetworkChanged(boolean hasEnter, boolean wifi) {
    }
}
