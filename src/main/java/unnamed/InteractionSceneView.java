package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.ILiveSceneViewController;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;

import java.util.HashMap;

/** A portrait scene view that shows the live's interaction (comments, praise) and follows its settings. */
public class InteractionSceneView extends BaseLivePlayerView {
    protected final ViewGroup container;
    protected final ILiveSceneViewController controller;
    protected final HashMap<String, Object> options;
    /** The live's interaction setting the view shows last. */
    protected LiveInteractionSettingObject setting;

    public InteractionSceneView(Activity activity, View playerView, ViewGroup container, ILiveSceneViewController controller,
            HashMap<String, Object> options, ILiveScene scene) {
        super(activity, playerView, (com.alibaba.android.avbase.linkmic.ILinkMicView) null, currentPlayer(), scene);
        this.container = container;
        this.controller = controller;
        this.options = options;
    }

    /** The player the session shows, where it is the program's own player. */
    static BaseLivePlayer currentPlayer() {
        Object player = PlayerManager.SingletonHolder.getInstance().getLivePlayer();
        return player instanceof BaseLivePlayer ? (BaseLivePlayer) player : null;
    }

    @Override
    public LiveSceneViewType getType() {
        return LiveSceneViewType.PORTRAIT;
    }

    public void updateSettingStatus(LiveInteractionSettingObject setting) {
        this.setting = setting;
    }
}
