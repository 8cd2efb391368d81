package unnamed;

import android.text.TextUtils;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;

/** The data of the live a session plays: its chat and what plays, where it was opened from, its detail and link-mic state. */
public class LiveSceneState extends LiveSessionPublicInfo {
    public LivePlayObject playObject;
    public LiveType liveType = LiveType.GROUP_LIVE;
    public boolean fromMcs;
    public boolean fromClassroom;
    public boolean multiLinkMic;
    public boolean enableMultiLinkMicLocal;
    public boolean supportLinkMic;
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
    /** The screen's orientation now and when the live opened; whether it runs on a phone, fills portrait, was opened from a public link. */
    public int currentOrientation;
    public int originalOrientation;
    public boolean isPhone;
    public boolean portraitFullFill;
    public boolean fromPublicLink;
    /** Casting is locked while the link mic is on. */
    public boolean screenCastLocked;
    public boolean hardwareAvc;
    public int praiseCount;
    int uv;
    int videoWidth;
    int videoHeight;
    boolean playing;
    boolean beautyEnabled;
    public boolean linkMicConnected;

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
        playStatus.beautyOpen = enabled;
    }

    public void setLinkMicConnected(boolean connected) {
        this.linkMicConnected = connected;
        linkMicInfo.linking = connected;
        playStatus.inLinkMic = connected;
    }

    public void updatePlayUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            publicInfo.playUrl = url;
        }
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    public void setVideoWidth(int width) {
        this.videoWidth = width;
        playStatus.videoWidth = width;
    }

    public void setVideoHeight(int height) {
        this.videoHeight = height;
        playStatus.videoHeight = height;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        playStatus.playing = playing;
    }

    /** A video taller than wide can be watched in portrait. */
    public boolean isPortraitSupported() {
        return videoHeight > videoWidth;
    }

    /** Several viewers link mic at once where the live allows it and the switch is on here. */
    public boolean isMultiLinkMicEnabled() {
        return multiLinkMic && enableMultiLinkMicLocal;
    }

    /** Whether the player found the live guarded (another live holds the devices) when it showed it. */
    public boolean guardResult;
    /** The state of the live the player shows (living, anchor away, ended). */
    public PlayerState playerState;
    /** The screen's ui: the status bar's height to restore, whether the status shows, the orientation asked for. */
    public final UiState uiState = new UiState();
    public int requestedOrientation;

    public void setPlayerState(PlayerState playerState) {
        this.playerState = playerState;
    }

    /** A live that is not landscape is watched in portrait out of full screen. */
    public boolean shouldForcePortrait() {
        return isPhone && !isLandscape();
    }

    public static final class UiState {
        public int statusBarHeight;
        public boolean hideStatus;
    }

    /** The viewer hid the screen's ui (clear screen), locked the screen, or the scene hid its ui or its extensions. */
    public boolean clearScreen;
    public boolean screenLocked;
    public boolean uiHidden;
    public boolean extensionHidden;
    /** Whether the viewer shows the barrage (on until switched off). */
    public final Value<Boolean> barrageSwitch = new Value<Boolean>(Boolean.TRUE);
    /** The link mic of this viewer: whether it is linking now. */
    public final LinkMicInfo linkMicInfo = new LinkMicInfo();
    /** What the scene's plug-ins keep for the live, by key. */
    private final java.util.Map<String, Object> extras = new java.util.HashMap<>();

    public boolean isCommentDisabled() {
        return interactionSetting != null && interactionSetting.disableComment;
    }

    /** The live's interaction setting the barrage follows (comments, the chat's messages synced). */
    public LiveInteractionSettingObject getBarrageSetting() {
        return interactionSetting;
    }

    public boolean isMultiLinkMic() {
        return multiLinkMic;
    }

    /** The anchor's uid under the names the scene's plug-ins read it by. */
    public long getAnchorUid() {
        return getAnchorId();
    }

    public long getAnchorUserId() {
        return getAnchorId();
    }

    /** Link mic is open where it is not disabled. */
    public boolean isLinkMicOpen() {
        return !isLinkMicDisabled();
    }

    public <T> T getExtra(String key, Class<T> type) {
        Object value = extras.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    /** A value of the scene that its plug-ins read and set. */
    public static final class Value<T> {
        public T value;

        public Value(T value) {
            this.value = value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }

    public static final class LinkMicInfo {
        public boolean linking;
    }

    /** Where the live was opened from, and how many watch it. */
    public String from;
    public int watchCount;

    /** The live server's link-mic switch for this viewer, and whether the anchor's version supports link mic. */
    public LinkMicConfig linkMicConfig;
    public boolean linkMicSupported = true;

    /** An open live (its detail comes from the open service); whether the video fills the screen and may; whether
     *  screenshots and the barrage are forbidden here; the business the live was opened from. */
    public boolean isOpenLive;
    public boolean fullFillScreen;
    public boolean fullFillSupported;
    public boolean captureForbidden;
    public boolean barrageForbidden;
    public String bizSource;
    /** The clarity played: its name and icon. */
    public final Clarity clarity = new Clarity();

    public static final class Clarity {
        public String title;
        public int iconRes;
    }

    /** The comment input shows over the keyboard. */
    public boolean inputShown;

    /** The viewer's own media while linked with the anchor. */
    public final PlayState playState = new PlayState();

    public static final class PlayState {
        /** The viewer's camera is on (else the link mic shows the viewer's avatar). */
        public boolean cameraOn;
    }
}
