package unnamed;

import com.alibaba.android.avbase.data.LiveDataType;
import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy;
import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.avbase.session.ILivePlaySession;
import com.alibaba.wukong.Callback;

/** The scene of a group live: its barrage room and interaction, its detail from the live server, and how its float window goes back. */
public class DefaultLiveScene implements ILiveScene {
    private ILivePlaySession session;
    private IFloatWindowBack2LargeViewStrategy windowJumpStrategy;
    private final BarrageManager barrageManager = new BarrageManager();
    private final InteractController interactController = new InteractController();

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
        session = null;
    }
}
