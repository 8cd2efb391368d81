package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.ILiveSceneViewController;
import com.alibaba.android.avbase.scene.LiveSceneViewType;

/** A public live's full-screen scene view over the player's view. */
public class FullScreenLiveSceneView extends BaseLivePlayerView {
    protected final ViewGroup container;
    protected final ILiveSceneViewController controller;

    public FullScreenLiveSceneView(Activity activity, View playerView, ViewGroup container, ILiveSceneViewController controller,
            ILiveScene scene) {
        super(activity, playerView, (com.alibaba.android.avbase.linkmic.ILinkMicView) null, InteractionSceneView.currentPlayer(), scene);
        this.container = container;
        this.controller = controller;
    }

    @Override
    public LiveSceneViewType getType() {
        return LiveSceneViewType.TYPE_FULL;
    }

    @Override
    public boolean isOnFullScreenPlayer() {
        return true;
    }
}
