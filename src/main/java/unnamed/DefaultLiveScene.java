package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.avbase.data.LiveDataType;
import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.event.IEventListener;
import com.alibaba.android.avbase.scene.ILiveSceneView;
import com.alibaba.android.avbase.scene.ILiveSceneViewController;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy;
import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.avbase.session.ILivePlaySession;
import com.alibaba.wukong.Callback;

import java.util.HashMap;

/** The scene of a group live: its barrage room and interaction, its detail from the live server, and how its float window goes back. */
public class DefaultLiveScene implements ILiveScene {
    private ILivePlaySession session;
    private IFloatWindowBack2LargeViewStrategy windowJumpStrategy;
    private final BarrageManager barrageManager = new BarrageManager();
    private final InteractController interactController = new InteractController();
    private LiveDataManager dataManager;
    private final PluginManager pluginManager = new PluginManager();

    @Override
    public LiveType getType() {
        return LiveType.GROUP_LIVE;
    }

    @Override
    public void setSession(ILivePlaySession session) {
        this.session = session;
    }

    @Override
    public IFloatWindowBack2LargeViewStrategy getWindowJumpStrategy() {
        return windowJumpStrategy;
    }

    @Override
    public void setWindowJumpStrategy(IFloatWindowBack2LargeViewStrategy strategy) {
        this.windowJumpStrategy = strategy;
    }

    @Override
    public <T> T getPlugin(Class<T> type) {
        if (type.isInstance(barrageManager)) {
            return type.cast(barrageManager);
        }
        return type.isInstance(interactController) ? type.cast(interactController) : null;
    }

    @Override
    public void publishEvent(Event event, Object data) {
        LogHelper.logLive("DefaultLiveScene-publishEvent: ", event);
        getDataManager().eventBus.publishEvent(event, data);
        pluginManager.onEvent(event, data);
    }

    @Override
    public void enterRoom() {
        if (session != null) {
            barrageManager.subscribe(session.getData().getLiveUuid(), session.getData().cid, false);
        }
    }

    @Override
    public void leaveRoom() {
        barrageManager.unsubscribe(barrageManager.liveUuid);
    }

    @Override
    public void requestLiveDetail(Callback<LiveDetailObject> callback) {
        String cid = session == null ? null : session.getData().cid;
        String uuid = session == null ? null : session.getData().getLiveUuid();
        LiveRpcClient.getInstance().getLiveDetail(cid, uuid, callback);
    }

    /** The detail the session keeps now goes to its data listeners. */
    @Override
    public void onDataChanged() {
        if (session != null) {
            session.dispatchDataEvent(LiveDataType.LIVE_DATA_LIVE_DETAIL, session.getData().liveDetail);
        }
    }

    @Override
    public void onDestroy() {
        barrageManager.release();
        interactController.release();
        pluginManager.removeAll();
        session = null;
    }

    /** The data of the session's live; a scene with no session yet keeps its own. */
    @Override
    public LiveDataManager getDataManager() {
        if (dataManager == null) {
            dataManager = new LiveDataManager(session != null ? session.getData() : new LiveSceneState());
        }
        return dataManager;
    }

    @Override
    public void addListener(IEventListener listener) {
        getDataManager().eventBus.addListener(listener);
    }

    @Override
    public void removeListener(IEventListener listener) {
        getDataManager().eventBus.removeListener(listener);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** A group live goes to portrait from the half screen. */
    @Override
    public boolean useNewFull() {
        return false;
    }

    /** The viewer links mic from the portrait and full views, not the half screen. */
    @Override
    public boolean isSupportLinkMic(LiveSceneViewType type) {
        return type != null && type != LiveSceneViewType.HALF;
    }

    @Override
    public boolean needAutoPlay(boolean autoPlay) {
        return autoPlay;
    }

    /**
     * A group live goes from its half screen to the portrait audience view (its barrage stays the group's,
     * PortraitViewBase.onInit); it has no other view.
     */
    @Override
    public ILiveSceneView getSceneViewByType(LiveSceneViewType type, Activity activity, View playerView, ViewGroup container,
            ILiveSceneViewController controller, HashMap<String, Object> extras) {
        if (type == LiveSceneViewType.TYPE_PORTRAIT) {
            return new PortraitView(activity, playerView, container, controller, this);
        }
        LogHelper.logLive("DefaultLiveScene-getSceneViewByType: no view of type ", type);
        return null;
    }
}
