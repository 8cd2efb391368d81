package unnamed;

import android.text.TextUtils;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;

/** The data of the live a session plays: its chat and what plays, where it was opened from, its detail and link-mic state. */
public class LiveSceneState {
    public String cid;
    public LivePlayObject playObject;
    public LiveType liveType = LiveType.GROUP_LIVE;
    public boolean fromMcs;
    public boolean fromClassroom;
    public boolean multiLinkMic;
    public boolean enableMultiLinkMicLocal;
    public boolean supportLinkMic;
    public boolean projecting;
    public boolean waterMaskEnabled;
    public int muteStatus;
    /** What the float window hands the live page when it goes back to the large view. */
    public String jumpExtra;
    public String hlsUrl;
    public String peerUserId;
    public LiveDetailObject liveDetail;
    public LiveInteractionSettingObject interactionSetting;
    public LiveRoomCustomExtensionObject customExtension;
    public final LiveSessionPublicInfo publicInfo = new LiveSessionPublicInfo();
    /** Link-mic requests go through the one-stop live service. */
    public boolean useNewLinkMicRpc;
    /** The viewers whose link-mic requests wait for the anchor. */
    public final java.util.Set<Long> linkMicApplyUids = new java.util.HashSet<>();
    boolean beautyEnabled;
    boolean linkMicConnected;

    public String getLiveUuid() {
        return playObject == null ? null : playObject.uuid;
    }

    public String getUuid() {
        return getLiveUuid();
    }

    public long getAnchorId() {
        return playObject == null ? 0L : playObject.anchor;
    }

    public LiveRoomCustomExtensionObject getCustomExtension() {
        return customExtension;
    }

    /** Whether the stream plays over ARTC rather than RTMP. */
    public boolean isArtc() {
        return publicInfo.playUrl != null && publicInfo.playUrl.startsWith("artc://");
    }

    public boolean isLandscape() {
        return liveDetail != null && liveDetail.liveInfo != null && liveDetail.liveInfo.isLandscape();
    }

    /** Link mic is off where the live doesn't support it or the switch is off. */
    public boolean isLinkMicDisabled() {
        return !LiveGrayUtils.isLinkMicEnabled() || (liveDetail != null && liveDetail.liveInfo != null && !liveDetail.liveInfo.enableLinkMic);
    }

    public void setBeautyEnabled(boolean enabled) {
        this.beautyEnabled = enabled;
    }

    public void setLinkMicConnected(boolean connected) {
        this.linkMicConnected = connected;
    }

    public void updatePlayUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            publicInfo.playUrl = url;
        }
    }
}
