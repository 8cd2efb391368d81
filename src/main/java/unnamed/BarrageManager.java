package unnamed;

import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;

/** The live's interaction room (comments and plug-ins) that the anchor or a viewer is subscribed to. */
public final class BarrageManager {
    private BarrageListenerAdapter listener;
    public String liveUuid;
    public String cid;
    public boolean muted;

    public static boolean checkMultiLinkEnabled(EnterInteractionRoomRspModel model) {
        return model != null && Boolean.TRUE.equals(model.enableMultiLink);
    }

    /** The room's barrage is degraded when its config turns the barrage off. */
    public static boolean isBarrageDegraded(EnterInteractionRoomRspModel model) {
        return model != null && model.configModel != null && Boolean.FALSE.equals(model.configModel.enableBarrage);
    }

    public void setListener(BarrageListenerAdapter listener) {
        this.listener = listener;
    }

    public void subscribe(String liveUuid, String cid, boolean anchor) {
        this.liveUuid = liveUuid;
        this.cid = cid;
    }

    /** The live whose comments this room carries. */
    public void bindLive(String liveUuid) {
        this.liveUuid = liveUuid;
    }

    public void unsubscribe(String liveUuid) {
        if (liveUuid != null && liveUuid.equals(this.liveUuid)) {
            this.liveUuid = null;
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void release() {
        listener = null;
        liveUuid = null;
    }
}
