package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.linkmic.ILinkMicManager;
import com.alibaba.android.avbase.linkmic.ILinkMicView;
import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.ILiveSceneView;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.avbase.utils.SimpleCallBack;

/**
 * A scene view over the live player's view: it keeps the screen, the player and the scene, and answers what a view
 * without link mic, comments or screen clearing answers; a subclass takes the calls it shows.
 */
public abstract class BaseLivePlayerView implements ILiveSceneView {
    protected Activity activity;
    protected final View root;
    protected final BaseLivePlayer player;
    protected final ILiveScene liveScene;
    protected ILinkMicView linkMicView;
    protected ILinkMicManager linkMicManager;

    public BaseLivePlayerView(Activity activity, View root, ILinkMicView linkMicView, BaseLivePlayer player, ILiveScene liveScene) {
        this.activity = activity;
        this.root = root;
        this.linkMicView = linkMicView;
        this.player = player;
        this.liveScene = liveScene;
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy() {
        linkMicView = null;
        linkMicManager = null;
    }

    @Override
    public void onSceneViewChanged(LiveSceneViewType newType) {
        LogHelper.logLive("BaseLivePlayerView-onSceneViewChanged: ", newType);
    }

    @Override
    public void onScreenLockStateChanged(boolean locked) {
    }

    @Override
    public boolean isBlockScreenRotation() {
        return false;
    }

    @Override
    public boolean isOnFullScreenPlayer() {
        return getType() != LiveSceneViewType.HALF;
    }

    @Override
    public boolean isScreenCleared() {
        return false;
    }

    @Override
    public void onClearScreen(boolean clear) {
    }

    @Override
    public void refreshLiveDetail(LiveDetailObject detail) {
    }

    @Override
    public void handleUserMute() {
    }

    @Override
    public void showChoppyHint(int type) {
        LogHelper.logLive("BaseLivePlayerView-showChoppyHint: ", type);
    }

    @Override
    public void dismissChoppyHint() {
    }

    /** A view without link mic has none to close. */
    @Override
    public void ensureCloseLMBeforeChangeSceneView(LiveSceneViewType newType, SimpleCallBack<Object> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void setLinkMicManager(ILinkMicManager linkMicManager) {
        this.linkMicManager = linkMicManager;
    }

    @Override
    public void setLinkMicView(ILinkMicView linkMicView) {
        this.linkMicView = linkMicView;
    }

    @Override
    public void onProjectionStart() {
    }

    @Override
    public void onProjectionStop() {
    }
}
