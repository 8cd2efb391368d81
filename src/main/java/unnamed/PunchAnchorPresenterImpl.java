package unnamed;

import com.alibaba.android.avbase.idl.object.LivePunchVOObject;
import com.alibaba.android.dingtalk.live.idl.models.CreateLivePunchParam;
import com.alibaba.android.dingtalk.live.interact.punch.anchor.IPunchAnchorPresenter;
import com.alibaba.wukong.Callback;

/**
 * The anchor's punch (check-in) presenter: keeps the live's punch as the server gave it, creates
 * a new one through the punch service, and ticks only while the screen is in front.
 */
public final class PunchAnchorPresenterImpl implements IPunchAnchorPresenter {
    private final IPunchAnchorView view;
    private final String liveUuid;
    private final PunchDisplayInfo displayInfo = new PunchDisplayInfo();
    private boolean ticking;
    private boolean destroyed;

    public PunchAnchorPresenterImpl(IPunchAnchorView view, String cid, String liveUuid, boolean isAnchor) {
        this.view = view;
        this.liveUuid = liveUuid;
    }

    @Override
    public void cancelTick() {
        ticking = false;
    }

    @Override
    public void checkLastPunch() {
        if (displayInfo.punch != null && view != null) {
            view.onShowPunchDialog();
        }
    }

    /** Starts a punch that ends the given seconds from now. */
    @Override
    public void createPunch(int endSecondsFromNow) {
        CreateLivePunchParam param = new CreateLivePunchParam();
        param.liveUuid = liveUuid;
        param.endSecondsFromNow = endSecondsFromNow;
        LiveRpcClient.getInstance().createLivePunch(param, new Callback<LivePunchVOObject>() {
            @Override
            public void onSuccess(LivePunchVOObject punch) {
                if (!destroyed) {
                    setPunchSourceModel(punch);
                    ticking = true;
                }
            }

            @Override
            public void onException(String code, String reason) {
                LogHelper.logLive("PunchAnchorPresenter-createPunch failed: code=", code, "; reason=", reason);
            }

            @Override
            public void onProgress(LivePunchVOObject punch, int progress) {
            }
        });
    }

    @Override
    public PunchDisplayInfo getPunchDisplayInfo() {
        return displayInfo;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        ticking = false;
    }

    @Override
    public void pauseTick() {
        ticking = false;
    }

    @Override
    public void resumeTick() {
        ticking = displayInfo.punch != null && !destroyed;
    }

    /** Takes the live's punch in the server's model or its screen object; anything else clears it. */
    @Override
    public void setPunchSourceModel(Object model) {
        if (model instanceof com.alibaba.android.avbase.idl.model.LivePunchVO) {
            model = LivePunchVOObject.fromIdl((com.alibaba.android.avbase.idl.model.LivePunchVO) model);
        }
        displayInfo.punch = model instanceof LivePunchVOObject ? (LivePunchVOObject) model : null;
        if (displayInfo.punch == null) {
            ticking = false;
            if (view != null) {
                view.reset();
            }
        }
    }

    @Override
    public void updateLayout(boolean isLinkMicOn) {
        displayInfo.linkMicOn = isLinkMicOn;
        if (view != null) {
            view.updateLayout(isLinkMicOn);
        }
    }

    /** What the anchor's punch shows: the live's current punch and whether a link mic is on. */
    public static final class PunchDisplayInfo {
        public LivePunchVOObject punch;
        public boolean linkMicOn;
    }
}
