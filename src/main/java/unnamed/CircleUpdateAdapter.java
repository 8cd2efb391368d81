package unnamed;

import com.alibaba.android.dingtalk.circle.profession.monitor.ICircleUpdateMonitorCallback;

/** Hears nothing: subclasses override the changes they care about. */
public class CircleUpdateAdapter implements ICircleUpdateMonitorCallback {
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
