/*
 * Gives the half-screen player view a base on top of BaseLivePlayerView in which every
 * IHalfPlayerView callback defined here does nothing. Subclasses override only the callbacks they
 * need.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.dingtalk.live.player.half.IHalfPlayerView;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;

public abstract class BaseHalfPlayerView extends BaseLivePlayerView implements IHalfPlayerView {

    public BaseHalfPlayerView(Activity activity, View root, BaseLivePlayer baseLivePlayer, ILiveScene scene) {
        // The null is the link-mic view, so a half view is built without one. The cast makes the
        // call resolve to the superclass constructor that takes that interface.
        super(activity, root, (com.alibaba.android.avbase.linkmic.ILinkMicView) null, baseLivePlayer, scene);
    }

    @Override
    public void initPlayer() {

    }

    @Override
    public void refreshData(LivePlayObject livePlayObject) {
        // do nothing.
    }

    @Override
    public void updateProjectionStatus(boolean isProjecting) {

    }

    @Override
    public void toFull() {
        // do nothing.
    }

    @Override
    public void setStatusVisibility(boolean isShow) {
        // do nothing.
    }
}
