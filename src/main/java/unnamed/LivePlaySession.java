/*
 * Runs the viewer side of a live broadcast and ties the lifecycles of the video player
 * (IVideoKit), the live player UI object, the scene, the float window and the link-mic helpers to
 * one session object. The usual order is init, which creates the live player, then initLiveType
 * and initScene, then getVideoKit, which lazily builds and configures the player. setVideoPath can
 * resolve CDN IPs on a worker thread, racing a main-thread timeout, before playVideoPath
 * subscribes to room messages, requests live detail and hands the URL to the player. start begins
 * playback. CDN IPs rotate through refreshIp and doSetCdnIp and can be narrowed to IPv4 on
 * failure. doDestroy tears everything down and ends in onDestroy, which sets released so that late
 * asynchronous callbacks skip their work.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy;
import com.alibaba.android.avbase.linkmic.ILinkMicManager;
import com.alibaba.android.avbase.player.IPlayerController;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.avbase.scene.IFloatWindowBack2LargeViewStrategy;
import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.ILiveSceneFactory;
import com.alibaba.android.avbase.scene.ILiveSceneViewController;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.avbase.state.ILiveStateListener;
import com.alibaba.android.avbase.state.LiveState;
import com.alibaba.android.dingtalk.dlna.ProjectionManager;
import com.alibaba.android.dingtalk.live.LiveConfigs;
import com.alibaba.android.dingtalk.live.business.Ipv6NetworkHelper;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.business.holmes.PlayHolmesWorker;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveInfoReqModel;
import com.alibaba.android.dingtalk.live.idl.models.open.AnchorRelationStatusModel;
import com.alibaba.android.dingtalk.live.idl.models.open.LiveRoomCardExtensionModel;
import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.android.dingtalk.live.player.ILivePlayer;
import com.alibaba.android.dingtalk.live.player.ISession;
import com.alibaba.android.dingtalk.live.player.couting.LiveTimeStatistics;
import com.alibaba.android.dingtalk.live.player.listener.OnPeerIdChangedListener;
import com.alibaba.android.dingtalk.live.player.plugin.InterceptScenesManager;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicInvitePushModel;
import com.alibaba.android.dingtalk.live.util.HandlerUtils;
import com.alibaba.android.dingtalk.livebase.LiveStatusListener;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCardExtensionObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.LogAdapter;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.android.dingtalkbase.utils.HttpDnsHelper;
import com.alibaba.android.dingtalkbase.utils.IActionListener;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.push.IPushEventListener;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.taobao.anchor.PushInstance;
import com.taobao.dd.mediaplay.MediaPlayCenter;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the player controller, the session and the log adapter on one object, so
 * getPlayerController returns this and the video kit's log lines come back through the onLog
 * methods below.
 */
public final class LivePlaySession extends LiveSessionBase implements IPlayerController, ISession, LogAdapter {

    private static final String LIVE_TAG = "LivePlaySession";

    /**
     * True only when the asynchronous resolve started by setVideoPath returned IPs marked as
     * coming from HTTP DNS; reset to false at every setVideoPath call and when the resolve times
     * out.
     */
    boolean ipFromHttpDns;
    /**
     * Elapsed-realtime stamp taken when setVideoPath starts; the resolve callback zeroes it after
     * measuring, so each setVideoPath call yields at most one delay sample.
     */
    long videoPathStartTime;
    /**
     * Milliseconds from setVideoPath to the resolved path being played; it stays set until
     * resetVideoPathDelayTime clears it.
     */
    long setVideoPathDelayTime;
    private InteractController interactController;
    private IDataChangedListener<LinkMicInvitePushModel> linkMicInviteListener;
    private IPushEventListener<LinkMicInvitePushModel> linkMicInvitePushListener;
    /**
     * Conference id from the last invite that passed every check in onLinkMicInvited;
     * setLiveInfoAndNotify passes it to the live session.
     */
    String confId;
    /** 是否被释放 */
    boolean released;
    /**
     * Created lazily by getLivePlayer(true) and cleared in doDestroy, so every user of this field
     * has to allow for null.
     */
    ILivePlayer livePlayer;
    /**
     * Created on the first showSmallView and shared with playerStateController; destroyed and
     * nulled in destroyFloatingWindow.
     */
    private FloatWindowController floatWindowController;
    /**
     * Created at most once per float window, registered while the small window shows projection,
     * and unregistered in destroyFloatingWindow.
     */
    private ProjectionManager.Callback<Boolean> projectionCallback;
    private PushInstance pushInstance;
    ILiveSession liveSession;
    /** 视频播放器 */
    private IVideoKit videoKit;
    private ILinkMicManager linkMicManager;
    /** 连麦状态 */
    private int linkMicStatus;
    IClientLinkMicStrategy linkMicStrategy;
    /**
     * True from showSmallView until destroyFloatingWindow or a failed window attach;
     * doDestroy(true) stops early while it is set, so the float window keeps playing.
     */
    private boolean inSmallWindow;
    /**
     * Makes subscribe and unsubscribe run their side effects once per switch; the foreground
     * listener reads it to decide whether to subscribe again.
     */
    private boolean subscribed;
    /**
     * Read position for refreshIp; each call increments it after use, so after a call it points
     * one past the IP just applied and the reports use ipIndex - 1.
     */
    private int ipIndex;
    private String currentIp;
    private String peerUserId;
    /** 为 true 时即使当前未在播放，也把播放器放进小窗 */
    boolean fromFloatWindowClick;
    /**
     * Kept so doDestroy can cancel a host lookup that refreshHost started and that is still
     * running.
     */
    private com.alibaba.doraemon.threadpool.Thread refreshThread;
    /**
     * Volatile because refreshHost's worker thread and the resolve callback write it, while the
     * main thread reads it; downgradeToIpv4 replaces it with a filtered copy.
     */
    volatile String[] cdnIps;
    /**
     * Round-robin position for doSetCdnIp; it wraps to 0 when it reaches the array length and
     * resets to 0 when the list is empty.
     */
    int cdnIpCursor;
    /**
     * First-wins flag shared by the resolve callback and the timeout runnable in setVideoPath;
     * whichever sets it first plays the path and the other returns.
     */
    boolean ipResolveDone;
    /**
     * Carries the resolve timeout; removeCallbacksAndMessages(null) here clears every pending
     * message, which both the resolve callback and doDestroy rely on.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Collects play start, render, buffering and error timings; report() fills in context and
     * stops it, which flushes the stats.
     */
    private final LiveSessionTimer statsReporter = new LiveSessionTimer();
    /**
     * Registered as both the action listener and the data listener in the constructor; holds the
     * current LiveState and the state listeners, and onDestroy removes it again.
     */
    private final LiveStateManager liveStateHolder = new LiveStateManager();
    private IBarragePlugin barragePlugin = new BarrageDefaultPlugin();
    private final LiveConfigFetcher liveConfigFetcher = new LiveConfigFetcher();// 直播配置fetcher
    private final Set<OnPeerIdChangedListener> peerIdChangedListeners = new HashSet<>();
    private final LiveLogger liveLogger = new LiveLogger("LivePlaySession");
    /**
     * Read once at construction; getLivePlayer uses it to pick which of the two invite sources it
     * listens to.
     */
    private final boolean enableMultiLinkMicPush = GaeaFeatureUtils.isMultiLinkMicPushEnabled;
    private final boolean enableLiveRoomOpen = GaeaFeatureUtils.isLiveRoomOpenEnabled();
    private final VideoKitPlayerListeners videoStatusHolder = new VideoKitPlayerListeners();
    /**
     * The callback reads the session data on every call, so later changes to cid, uuid or live
     * type show in the statistics; the type is fixed at 1 and the watch progress at 0.
     */
    private final LiveTimeStatistics liveTimeStatistics = new LiveTimeStatistics(new LiveTimeStatistics.InfoCallback() {

        @Override
        public String getCid() {
            return LivePlaySession.this.getData().cid;
        }

        @Override
        public String getLiveUuid() {
            return LivePlaySession.this.getData().getLiveUuid();
        }

        @Override
        public int getLiveTypeValue() {
            return LivePlaySession.this.getData().liveType.value();
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public long getWatchProgressMs() {
            return 0L;
        }
    });
    private final PlayerStateController playerStateController;
    private final ILiveSceneFactory sceneFactory;
    private PlayHolmesWorker holmesWorker;
    private IDataChangedListener<PowerMessage> powerMessageListener;
    private APPStateListener appStateListener;
    /**
     * Read once at construction; when true, refreshIp, doSetCdnIp, refreshHost and the
     * asynchronous resolve in setVideoPath do nothing, and the path is played directly.
     */
    private final boolean ipDispatchDisabled;

    /**
     * Wires up listeners that live as long as the session: time statistics and trace reporting on
     * video status, the state holder, the room message handler and the optional foreground
     * resubscription; each is removed in doDestroy or onDestroy.
     */
    public LivePlaySession() {

        // 音视频状态监听
        addVideoStatusListener(this.liveTimeStatistics);

        this.playerStateController = new PlayerStateController(this);

        this.sceneFactory = new ILiveSceneFactory() {
            @Override
            public ILiveScene createScene() {
                return new DefaultLiveScene();
            }
        };
        // Maps group live to DefaultLiveScene for initScene; onDestroy unregisters this same
        // factory instance.
        LiveSceneRegistry.register(LiveType.GROUP_LIVE, this.sceneFactory);

        // 状态监听
        addLiveActionListener(this.liveStateHolder);
        addDataListener(this.liveStateHolder);

        // The uuid callback reads the data when it is called, so the trace follows the live
        // currently bound rather than the one bound at construction.
        this.holmesWorker = PlayHolmesWorker.create("1", new PlayHolmesWorker.LiveUuidCallback() {
            @Override
            public String getUuid() {
                return LivePlaySession.this.getData().getLiveUuid();
            }
        });
        addVideoStatusListener(this.holmesWorker);

        if (this.powerMessageListener == null) {
            // Receives every room message on the shared bus and ignores any whose topic is not
            // this live's uuid, then branches on the numeric message type.
            this.powerMessageListener = new IDataChangedListener() {
                @Override
                public void onDataChanged(Object o) {
                    PowerMessage msg = (PowerMessage)o;
                    if (!TextUtils.equals(msg.topic, getData().getLiveUuid())) {
                        return;
                    }
                    // The payload becomes interaction settings, and only the watermark flag is
                    // applied from them here.
                    if (msg.type == 20021) {
                        LiveInteractionSettingObject result = InteractionSettingConverter.toSettingObject(msg.data);
                        if (result != null) {
                            enableWaterMask(result.enableWaterMask);
                        }
                    } else if (msg.type == 20051) {
                        if (!LiveGrayUtils.isInteractionMuteUserEnabled()) {
                            return;
                        }
                        // The payload is decoded as text in the platform default charset before
                        // parsing; a null parse result is logged and dropped.
                        BarrageMuteUser muteUser = BarrageMuteUser.parse(new String(msg.data, Charset.defaultCharset()));
                        if (muteUser == null) {
                            LogHelper.logLive("LivePlaySession-mute user: null");
                            return;
                        }
                        LogHelper.logLive("LivePlaySession-mute user: ", muteUser.operatedUid, "; muteStatus: ", muteUser.muteStatus);
                        // Only a mute aimed at the current account is applied: the status is
                        // stored in the data first, then published, then the player is told, so
                        // listeners see the stored value.
                        if (muteUser.operatedUid == AccountManager2.getInstance().getCurrentUid()) {
                            getData().muteStatus = muteUser.muteStatus;
                            publishEvent(Event.PM_BARRAGE_MUTE_USER, muteUser.muteStatus);
                            handleUserMute();
                        }
                    } else if (msg.type == 60001) {
                        if (!enableLiveRoomOpen) {
                            return;
                        }
                        try {
                            // A JSONException from a bad payload is logged and the message is
                            // dropped without publishing.
                            AnchorRelationStatusObject statusObject = AnchorRelationStatusObject.fromModel(JSON.parseObject(new String(msg.data, Charset.defaultCharset()), AnchorRelationStatusModel.class));
                            LogHelper.logLive(LIVE_TAG, "ANCHOR_RELATION_CHANGE ", statusObject);
                            publishEvent(Event.EXT_ANCHOR_RELATION_CHANGE, statusObject);
                        } catch (JSONException e) {
                            LogHelper.logLive(LIVE_TAG, "ANCHOR_RELATION_CHANGE parse json failed ", e.toString());
                        }
                    } else if (msg.type == 60000) {
                        if (!enableLiveRoomOpen) {
                            return;
                        }
                        try {
                            // The parsed card is set on the custom extension, or on a new one when
                            // the data has none, and then published to listeners.
                            LiveRoomCardExtensionObject card = InteractionSettingConverter.toCardExtensionObject(JSON.parseObject(new String(msg.data, Charset.defaultCharset()), LiveRoomCardExtensionModel.class));
                            LiveRoomCustomExtensionObject ext = getData().getCustomExtension();
                            if (ext == null) {
                                ext = new LiveRoomCustomExtensionObject();
                            }
                            ext.cardExtension = card;

                            publishEvent(Event.EXT_FLOAT_CARD_CHANGE, card);
                        } catch (JSONException e) {
                            LogHelper.logLive(LIVE_TAG, "ROOM_CARD_EXTENSION_UPDATE parse json failed ", e.toString());
                        }
                    }
                }
            };
            // Unregistered and nulled in doDestroy.
            DataChangeBus.INSTANCE.register(powerMessageListener);
        }

        // Only when this feature switch is on; the listener is unregistered in onDestroy.
        if (LiveGrayUtils.isLiveFeatureOn("enable_resubscribe_interaction_pm_android") && this.appStateListener == null) {
            LifecycleMonitor lifecycle = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            this.appStateListener = new APPStateListener() {
                @Override
                public void onEnterForeground() {
                    // 进入前台时重新订阅直播消息
                    if (subscribed) {
                        // Subscribes to room messages again with the current uuid, but only if the
                        // session is still marked subscribed.
                        PowerMessageUtils.subscribe(AppContextHolder3.getInstance().getApplication(), 0, getData().getLiveUuid(), null);
                    }
                }

                @Override
                public void onEnterBackground() {

                }
            };
            if (lifecycle != null) {
                lifecycle.registerAppStateListener(this.appStateListener);
            }
        }

        this.ipDispatchDisabled = LiveGrayUtils.isIpDispatchDisabled();
        LogHelper.logLive("LivePlaySession-LivePlaySession: mEnableLiveRoomOpen = ", enableLiveRoomOpen);
    }

    @Override
    public void init(LiveEntryParams params) {
        boolean fromMcs = false;
        boolean fromClassroom = false;
        if (params != null) {
            fromMcs = LiveGuardHelper.isFromMcs(params.liveObject);
            fromClassroom = LiveGuardHelper.isFromClassroom(params.liveObject);
            // The flags are written only when at least one is true, so a call with both false
            // leaves any earlier true values in the data unchanged.
            if (fromMcs || fromClassroom) {
                this.getData().fromMcs = fromMcs;
                this.getData().fromClassroom = fromClassroom;
            }
            if (params.liveObject != null) {
                this.getData().multiLinkMic = params.liveObject.isMultiLinkMic();
                LogHelper.logLive(LIVE_TAG, "init isMultiLinkMicLive = ", params.liveObject.isMultiLinkMic());
            }
        }

        // Read from the gray switch on every init and stored in the data, whatever the entry
        // params say.
        boolean multiLinkMicAudience = LiveGrayUtils.isMultiLinkMicAudienceEnabled();
        this.getData().enableMultiLinkMicLocal = multiLinkMicAudience;

        LogHelper.logLive("LivePlaySession-init: isFromMcs = ", fromMcs, "; isFromClassroom = ", fromClassroom, "; enableMultiLinkMicLocal=", multiLinkMicAudience);
        this.getLivePlayer(true);
    }

    /**
     * Registered on the link-mic manager in initLinkMicManager; relays co-host events into
     * playback and data changes.
     */
    private final class LinkMicListener implements ILinkMicManager.LinkMicCallback {
        @Override
        public void onInvite() {
            // An invite that arrives while the float window is up returns to the large view
            // instead of showing the invite prompt there.
            if (inSmallWindow) {
                backToLargeView();
                return;
            }
            if (livePlayer != null) {
                livePlayer.onLinkMicInvite();
            }
        }

        @Override
        public void onBeautyChange(boolean state) {
            getData().setBeautyEnabled(state);
        }

        @Override
        public void onLinkMicSuccess() {
            // The pulled stream is released without clearing state, so the kit object remains and
            // onLinkMicEnd can start it again.
            if (getVideoKit().isPlaying()) {
                LogHelper.logLive(LIVE_TAG, "release videoView");
                release(false);
            }
            // Status 2 goes to the shared player manager as well; isPlaying treats a local status
            // of 2 as playing.
            PlayerManager.SingletonHolder.getInstance().setLinkMicStatus(2);
            getData().setLinkMicConnected(true);
        }

        @Override
        public void onLinkMicEnd() {
            // Restarts the pulled stream only when the kit is not already playing; start itself
            // may still refuse because of projection or network rules.
            if (!getVideoKit().isPlaying()) {
                LogHelper.logLive(LIVE_TAG, "endLinkMic, start play");
                start();
            }
            getData().setLinkMicConnected(false);
        }
    }

    @Override
    public void removeLiveStartFlag(String id) {
        if (!TextUtils.isEmpty(id)) {
            this.liveTimeStatistics.liveUuids.remove(id);
        }
    }

    @Override
    public boolean isIpFromHttpDNS() {
        return this.ipFromHttpDns;
    }

    @Override
    public long getSetVideoPathDelayTime() {
        return this.setVideoPathDelayTime;
    }

    @Override
    public void resetVideoPathDelayTime() {
        this.setVideoPathDelayTime = 0L;
    }

    @Override
    public void setWindowJumpStrategy(IFloatWindowBack2LargeViewStrategy strategy) {
        if (strategy != null && this.getScene() != null) {
            LogHelper.logLive("set strategy to ", strategy);
            this.getScene().setWindowJumpStrategy(strategy);
        }
    }

    /**
     * Lazily creates the push instance, but only once the dynamic native libraries are loaded;
     * until then it starts loading them and returns null, so callers must be ready to try again
     * later.
     */
    @Override
    public PushInstance getPushInstanceOrNull() {
        if (this.pushInstance == null) {
            if (!DynamicSoLoader.areSoLoaded()) {
                // so 未就绪时先补加载，本次返回 null
                DynamicSoLoader.loadSo(null, new DynamicSoLoader.SimpleLoadCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        LogHelper.logLive("checkDynamicSo onSuccess in getPushInstanceOrNull");
                    }
                });
                LogHelper.logLive("getPushInstanceOrNull isDynamicSoReady false");
                return null;
            }
            // The controller flag is set before construction and records that a push instance now
            // exists for this session.
            playerStateController.pushInstanceCreated = true;
            this.pushInstance = new PushInstance();
            this.pushInstance.b();
        }
        return this.pushInstance;
    }

    @Override
    public void getLiveSession(final ISupplyListener<ILiveSession> listener) {
        if (listener == null) {
            return;
        }
        this.liveLogger.trace("getLiveSession");
        getLiveSessionSync(listener);
    }

    @Override
    public void getLiveSessionSync(final ISupplyListener<ILiveSession> listener) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveEngine engine = LiveEngine.SingletonHolder.getInstance();
                ILiveSession ws = engine.getSession();

                // An engine-wide session is reused and cached here without preparing a new one.
                if (ws != null) {
                    LivePlaySession.this.liveSession = ws;
                    listener.onGetResult(ws);
                    return;
                }

                // Both branches cache a prepared session on this object and on the engine before
                // calling the listener; onFail only logs, so the listener is not called when
                // preparation fails.
                if (LiveGrayUtils.usePrepareOptions()) {
                    LiveOptions options = new LiveOptions();
                    options.bizType = 3;
                    options.enableMultiLinkMic = false;
                    // The anchor id is sent as a decimal string, for example anchor 12345 becomes
                    // "12345".
                    options.anchorId = String.valueOf(LivePlaySession.this.getData().getAnchorId());
                    engine.prepareSessionWithConfig(new DDCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            ILiveSession liveSession = (ILiveSession) o;
                            LivePlaySession.this.liveSession = liveSession;
                            engine.setSession(liveSession);
                            listener.onGetResult(liveSession);
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            LogHelper.logLive("[mcs] client prepare livession failed: ", errorInfo.message);
                        }
                    }, options);
                } else {
                    engine.prepareSession(new DDCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            ILiveSession liveSession = (ILiveSession) o;
                            LivePlaySession.this.liveSession = liveSession;
                            engine.setSession(liveSession);
                            listener.onGetResult(liveSession);
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            LogHelper.logLive("[mcs] client prepare livession failed: ", errorInfo.message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setLiveSession(ILiveSession session) {
        this.liveLogger.trace("setLiveSession");
        this.liveSession = session;
    }

    @Override
    public ILivePlayer getLivePlayer(boolean autoCreate) {
        return getLivePlayer(autoCreate, this.getData().fromMcs, this.getData().fromClassroom);
    }

    @Override
    public ILivePlayer getLivePlayer(boolean autoCreate, boolean isFromMcs, boolean isFromClassRoom) {
        if (isFromClassRoom) {// 课中/课前跳课中
            if (autoCreate && this.livePlayer == null) {// 创建
                this.livePlayer = new InterceptLivePlayer();
                LogHelper.logLive("[classroom] create LivePlayer2");
            }

        } else if (isFromMcs) {
            if (autoCreate && this.livePlayer == null) {// 创建
                this.livePlayer = new InterceptLivePlayer();

                // When link-mic is enabled, exactly one invite source is used, chosen by the push
                // switch; each listener is created at most once and doDestroy removes both.
                if (!this.getData().isLinkMicDisabled()) {
                    if (!this.enableMultiLinkMicPush && this.linkMicInviteListener == null) {
                        this.linkMicInviteListener = new IDataChangedListener<LinkMicInvitePushModel>() {
                            @Override
                            public void onDataChanged(LinkMicInvitePushModel data) {
                                onLinkMicInvited(data);
                            }
                        };
                        LiveEventCenter.INSTANCE.addListener(this.linkMicInviteListener);
                    }

                    if (this.enableMultiLinkMicPush && this.linkMicInvitePushListener == null) {
                        this.linkMicInvitePushListener = new IPushEventListener<LinkMicInvitePushModel>() {
                            @Override
                            public void onPushEvent(LinkMicInvitePushModel data) {
                                onLinkMicInvited(data);
                            }
                        };
                        InvitePushHelper.INSTANCE.addListener(this.linkMicInvitePushListener);
                    }
                }
                DeviceUtils.onLivePrepare();
                LogHelper.logLive("[mcs] create LivePlayer2");
            }

        } else {
            if (autoCreate && this.livePlayer == null) {// 创建
                this.livePlayer = new InterceptLivePlayer();
                LogHelper.logLive("create LivePlayer2");
            }

        }
        return this.livePlayer;
    }

    /**
     * Routes an invite push into the co-host flow; the event goes to the engine first, even for
     * invites that the checks below reject.
     */
    private void onLinkMicInvited(LinkMicInvitePushModel data) {
        LinkMicInviteEvent event = new LinkMicInviteEvent();
        event.payload = data;
        LiveEngine.SingletonHolder.getInstance().getFactory().dispatch(event);

        // Missing conference or invitee data ends the handling before any field is read.
        if (data.confInfo == null || data.confInvitee == null) {
            LogHelper.logLive("[mcs] invited: invalid data");
            return;
        }

        // The current uid is compared as a decimal string with the invitee id.
        String self = String.valueOf(AccountManager2.getInstance().getCurrentUid());
        LinkMicConfUserModel user = data.confInvitee;
        LogHelper.logLive("[mcs] self=", self, "; userId=", user.attendStatus);

        // 仅处理邀请自己且处于被邀请状态的推送
        if (!TextUtils.equals(self, user.userId) || user.attendStatus.intValue() != 1) {
            LogHelper.logLive("[mcs] not self");
            return;
        }

        // The conference id is stored before the multi-link-mic check, so a rejected invite still
        // replaces the previous id.
        this.confId = data.confInfo.conferenceId;
        // cid and uuid are captured now, so an invite finished after the asynchronous preparation
        // stays bound to the live that was current when it arrived.
        final String cid = this.getData().cid;
        final String uuid = this.getData().getLiveUuid();

        // 收到连麦邀请后，新增判断是否直播支持连麦
        if (getData().multiLinkMic) {
            ToastUtils.showToast(R.string.dt_live_not_support_multi_linkmic);
            return;
        }

        // Without a live session, the strategy prepares one and onDone continues only if a session
        // was set meanwhile; with no strategy the invite is only logged.
        if (this.liveSession == null) {
            // 准备连麦环境
            IClientLinkMicStrategy strategy = this.linkMicStrategy;
            if (strategy != null) {
                strategy.prepareLiveSession(new IActionListener() {
                    @Override
                    public void onDone() {
                        if (LivePlaySession.this.liveSession != null) {
                            setLiveInfoAndNotify(cid, uuid);
                        } else {
                            LogHelper.logLive("[mcs] invite liveSession null");
                        }
                    }
                });
            } else {
                LogHelper.logLive("[mcs] invite strategy null");
            }

        } else {
            setLiveInfoAndNotify(cid, uuid);
        }
    }

    @Override
    public ILiveScene getScene() {
        return this.liveScene;
    }

    @Override
    public LiveType getLiveType() {
        return this.getData().liveType;
    }

    @Override
    public boolean hasLivePlayer() {
        return this.livePlayer != null;
    }

    @Override
    public void startTiming() {
        this.liveTimeStatistics.startTiming();
    }

    @Override
    public void playLive() {
        ILivePlayer player = this.getLivePlayer(true);
        if (player != null) {
            player.handlePlay();
        }
    }

    @Override
    public void start() {
        if (LiveGrayUtils.isProjectionEnabled() && this.getData().projecting) {
            LogHelper.logLive("[projection][LivePlaySession.start] failed: isprojection");
            return;
        }
        LogHelper.logLive("LivePlaySession.start");
        if (!this.playerStateController.isNetworkAllowed()) {
            LogHelper.logLive("It's mobile network type, should not start live without user permission");
            if (livePlayer != null) {
                livePlayer.resetStatusView();
            }
            return;
        }

        IVideoKit videoKit = this.videoKit;
        if (videoKit != null) {
            // Cleared so the controller does not resume by itself after this explicit start.
            this.playerStateController.autoResume = false;

            // Iterates over a copy so a listener that unregisters inside onLoading cannot break
            // the loop.
            for (IVideoStatusListener listener : new ArrayList<>(this.videoStatusHolder.listeners)) {
                listener.onLoading();
            }

            // Audio focus is requested unless the abandon switch is on and the player sits in the
            // small window, where showSmallView gives focus up.
            if (!LiveGrayUtils.isAbandonAudioFocusEnabled() || !this.isInSmall()) {
                LogHelper.logLive("LivePlaySession-start requestAudioFocus");
                this.playerStateController.requestAudioFocus();
            }

            // setup runs before any property is set and before start.
            videoKit.setup();
            if (LiveGrayUtils.isPlayerBufferEnabled()) {
                // 配置格式为 "视频缓冲数,音频缓冲数"
                long audioBufferCount = 1350L;
                long videoBufferCount = 750L;
                String bufferCountConfig = DeviceCodecLists.getLivePlayerBufferCount();
                if (!TextUtils.isEmpty(bufferCountConfig)) {
                    String[] counts = bufferCountConfig.split(",");
                    if (counts.length == 2) {
                        videoBufferCount = NumberUtils.parseLong(counts[0], 750L);
                        audioBufferCount = NumberUtils.parseLong(counts[1], 1350L);
                    }
                }

                LogHelper.logLive("adjust live video buffer count = ", videoBufferCount, ", audio buffer count = ", audioBufferCount);
                // Property 11016 takes the video count and 11017 the audio count, matching the log
                // line above.
                videoKit.setPropertyLong(11016, videoBufferCount);
                videoKit.setPropertyLong(11017, audioBufferCount);
            }
            LiveGuardHelper.applyPlayerConfig(videoKit);
            videoKit.start();

            // The stats timer starts after the kit starts, and the play-start mark is taken just
            // after it.
            this.statsReporter.start();
            this.statsReporter.markPlayStart();
        }
    }

    @Override
    public void onClickReport() {
        // Marks the moment the user asked to render, for the render timing that statsReporter
        // collects.
        this.statsReporter.markUserRenderStart();
    }

    @Override
    public void onRenderStart() {
        // Records a render-start time, paired with markPlayStart for the stats.
        this.statsReporter.recordRenderTimes();
    }

    @Override
    public void pause() {
        LogHelper.logLive("LivePlaySession.pause");
        IVideoKit videoKit = this.videoKit;
        if (videoKit != null) {
            this.playerStateController.autoResume = false;
            videoKit.pause();
        }
    }

    @Override
    public void stop() {
        LogHelper.logLive("LivePlaySession.pause");
        IVideoKit videoKit = this.videoKit;
        if (videoKit != null) {
            this.playerStateController.autoResume = false;
            videoKit.pause();
        }
    }

    @Override
    public void release(boolean clearState) {
        LogHelper.logLive(StringUtils2.concat(new String[]{"LivePlaySession.release, destroy=", String.valueOf(clearState)}));
        IVideoKit videoKit = this.videoKit;
        if (videoKit != null) {
            this.playerStateController.autoResume = false;

            videoKit.release(clearState);
            report();

            if (this.holmesWorker != null) {
                Map<String, String> map = this.holmesWorker.getTraceBeginExtraParams("play_flow");
                // The stop event is sent only when setPlayUrl stored a start time; the key is
                // removed afterwards, so a second release sends no second event.
                if (map != null && map.containsKey("player_start_time")) {//须有onStart打点
                    long duration = 0L;
                    try {
                        // Example: a start of 10000 and now 12500 give a duration of "2500"; a
                        // start value that is not a number leaves the duration at 0.
                        long startTime = Long.parseLong(map.get("player_start_time"));
                        duration = ActivityUtils2.now() - startTime;
                    } catch (NumberFormatException e){}
                    map.remove("player_start_time");
                    //埋点 播放器停止
                    Map<String, String> onEvent = new HashMap<>();
                    onEvent.put("event", "stop_player");
                    onEvent.put("duration", String.valueOf(duration));
                    onEvent.put("feed_id", this.getData().getLiveUuid());
                    this.holmesWorker.onEvent("play_flow", "stop_player", onEvent);
                }
            }

            if (clearState) {
                videoKit.destroy();
                // Nulling the field makes isPlaying, isPaused and getCurrentState report idle, and
                // makes start do nothing until a new kit exists.
                this.videoKit = null;


                if(LiveGrayUtils.isLiveFeatureOn("anchor_play_praise")){
                    ContactInterface.getInstance().onLivePlayEnd("livePlay");
                }

            }
        }
    }

    @Override
    public void destroyFloatingWindow() {
        LogHelper.logLive("LivePlaySession.destroyFloatingWindow");
        LiveCrashStatistician.saveBooleanPreference("type_in_float_window", false);
        this.inSmallWindow = false;
        if (this.floatWindowController != null) {
            // removeView throws when the view is not attached to the window manager; the error is
            // logged and teardown goes on.
            try {
                WindowManager wm = (WindowManager) AppContextHolder3.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    wm.removeView(this.floatWindowController.rootView);
                }
            } catch (Exception e) {
                LogHelper.logLive(StringUtils2.concat(new String[]{"destroyFloatingWindow error=", e.getMessage()}));
            }

            if (this.projectionCallback != null) {
                ProjectionManager2.getInstance().unregisterCallback(this.projectionCallback);
                this.projectionCallback = null;
            }

            this.floatWindowController.destroy();
            this.floatWindowController = null;
            LogHelper.logLive("LivePlaySession-destroyFloatingWindow: ");
        }
    }

    @Override
    public void refreshViewForce() {
        LogHelper.logLive("LivePlaySession-refreshViewForce");
        if (this.livePlayer != null) {
            this.livePlayer.refreshViewForce();
        }
    }

    @Override
    public boolean doDestroy(boolean checkSmall) {
        LogHelper.logLive("LivePlaySession-doDestroy: isCheckSmall = ", checkSmall);
        if (this.livePlayer != null) {
            this.livePlayer.destroy();
            this.livePlayer = null;
        }
        if (this.pushInstance != null) {
            this.pushInstance.j();
            this.pushInstance = null;
        }
        if (this.linkMicInviteListener != null) {
            LiveEventCenter.INSTANCE.removeListener(this.linkMicInviteListener);
            this.linkMicInviteListener = null;
        }
        if (this.linkMicInvitePushListener != null) {
            InvitePushHelper.INSTANCE.removeListener(this.linkMicInvitePushListener);
            this.linkMicInvitePushListener = null;
        }

        if (checkSmall && this.inSmallWindow) {
            return false;
        }

        this.inSmallWindow = false;

        // 小窗逻辑，需解订阅，且自己释放播放器
        unsubscribe();
        release(true);

        // 释放播放器监听
        this.videoStatusHolder.unregister();
        // 释放播放控制相关资源
        this.playerStateController.destroy();

        LiveConfigs.reset();

        LiveEudemonInterceptor.unregister();

        this.playerStateController.abandonAudioFocus();

        if (this.refreshThread != null) {
            this.refreshThread.cancel(true);
            this.refreshThread = null;
        }

        if (this.barragePlugin != null) {
            this.barragePlugin.release();
        }
        if (this.powerMessageListener != null) {
            DataChangeBus.INSTANCE.unregister(this.powerMessageListener);
            this.powerMessageListener = null;
        }

        // Clears every pending runnable on this handler, including an IP resolve timeout that has
        // not yet fired.
        this.mainHandler.removeCallbacksAndMessages(null);

        stopTimerCheck(true);

        // Projection is destroyed only on an unconditional destroy, so a small-window check never
        // ends casting.
        if (!checkSmall && LiveGrayUtils.isProjectionEnabled() && this.getData().projecting) {
            LogHelper.logLive("[projection][LivePlaySession.destroy]");
            ProjectionManager2.getInstance().destroy();
        }
        this.onDestroy();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.logLive("LivePlaySession-onDestroy: ");
        LiveCrashStatistician.setAudienceLive(false);

        if (this.liveScene != null) {
            this.liveScene.onDestroy();
            this.liveScene = null;
        }

        // Also resets the small-window flag and the crash marker set by showSmallView.
        this.destroyFloatingWindow();

        LiveSceneRegistry.unregister(LiveType.GROUP_LIVE, this.sceneFactory);

        DeviceUtils.onLiveDestroy();

        if (this.liveSession != null) {
            this.liveSession.terminate();
            this.liveSession = null;
        }

        if (this.holmesWorker != null) {
            // The helper destroys the trace links of this worker before the field is cleared.
            PlayHolmesWorker.destroy(holmesWorker);// 会内部销毁存在type的链路
            this.holmesWorker = null;
        }

        if (this.appStateListener != null) {
            LifecycleMonitor lifecycle = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            if (lifecycle != null) {
                lifecycle.unregisterAppStateListener(this.appStateListener);
            }
        }

        this.removeLiveActionListener(this.liveStateHolder);
        this.removeDataListener(this.liveStateHolder);
        // The state holder owns a conversation listener and a message listener of its own that
        // only this code releases; each is stopped or unregistered and nulled.
        LiveStateManager stateManager = this.liveStateHolder;
        if (stateManager.conversationListener != null) {
            stateManager.conversationListener.stop();
            stateManager.conversationListener = null;
        }
        if (stateManager.powerMessageListener != null) {
            DataChangeBus.INSTANCE.unregister(stateManager.powerMessageListener);
            stateManager.powerMessageListener = null;
        }

        // The strategy goes before the manager; both are nulled so the init methods can create new
        // ones.
        if (this.linkMicStrategy != null) {
            this.linkMicStrategy.release();
            this.linkMicStrategy = null;
            LogHelper.logLive("[mcs] LivePlaySession-destroyLinkMicStrategy");
        }
        if (this.linkMicManager != null) {
            this.linkMicManager.destroy();
            this.linkMicManager = null;
            LogHelper.logLive("[mcs] ", LIVE_TAG, "destroyLinkMicManager");
        }

        // 主线程移除
        HandlerUtils.release();
        this.interactController = null;
        this.barragePlugin = null;
        this.peerUserId = null;
        this.released = true;
    }

    @Override
    public void stopTimerCheck(boolean stopLoop) {
        this.liveTimeStatistics.mStrategy.destroy(stopLoop);
    }

    @Override
    public void updateBarragePlugin(IBarragePlugin newPlugin) {
        if (newPlugin == null) {
            return;
        }
        // 销毁原有的
        if (this.barragePlugin != null) {
            this.barragePlugin.release();
        }
        this.barragePlugin = newPlugin;

    }

    @Override
    public IBarragePlugin getBarragePlugin() {
        return this.barragePlugin;
    }

    @Override
    public boolean isPlaying() {
        IVideoKit videoKit = this.videoKit;
        boolean isVideoKitPlaying = videoKit != null && videoKit.isPlaying();
        boolean isLmPlaying = linkMicStatus == 2;
        return isVideoKitPlaying || isLmPlaying;
    }

    @Override
    public boolean isPaused() {
        IVideoKit videoKit = this.videoKit;
        return videoKit != null && videoKit.getCurrentState() == 4;
    }

    @Override
    public boolean isCanNotPlayingWhenBackgroud() {
        boolean floatShared = LiveGrayUtils.isFloatWindowShared();
        boolean inSmall = this.isInSmall();
        boolean isLiveEnd = false;
        if (LiveGrayUtils.isLiveEndCheckEnabled()) {
            isLiveEnd = getData().publicInfo.liveEnded;
            return !floatShared || !inSmall ? !isLiveEnd : false;
        }
        return !floatShared || !inSmall;
    }

    @Override
    public void registerLiveStatusListener(LiveStatusListener listener) {
        if (this.livePlayer != null) {
            livePlayer.registerLiveStatusListener(listener);
        }
    }

    @Override
    public void unregisterLiveStatusListener() {
        if (this.livePlayer != null) {
            livePlayer.unregisterLiveStatusListener();
        }
    }

    @Override
    public IVideoKit getVideoKit() {
        if (this.videoKit == null) {
            this.videoKit = VideoKitInterface.getInstance().createVideoKit(AppContextHolder3.getInstance().getApplication(), "dingtalk_live");

            HardwareCodecParams params = new HardwareCodecParams("dingtalk_lv");
            params.bizName = "dingtalk_live";
            if (LiveGrayUtils.isMediaCodecEnabled()) {
                params.mediaCodecMode = 1;
            } else {
                params.mediaCodecMode = 2;
            }
            params.playerType = 0;
            params.screenMode = 3;
            params.videoId = getData().getLiveUuid();
            params.enableLocalCache = false;
            if (LiveGrayUtils.isExtraPlayerConfigEnabled()) {
                params.extraConfigEnabled = true;
            }

            LiveGrayUtils.setHardwareAvCodec(params);

            // createVideoKit may return null, so configuration is skipped then, while refreshIp
            // and listener setup below still run.
            if (this.videoKit != null) {
                this.videoKit.initConfig(params);
                this.videoKit.setTimeout(15000000L);
                this.videoKit.setLogAdapter(this);
                this.videoKit.disableRequestAudioFocus();
                this.videoKit.setPropertyFloat(21009, 1.2F);
                // Only this kit type gets the themed background colour.
                if (this.videoKit instanceof MediaPlayCenter) {
                    MediaPlayCenter center = (MediaPlayCenter) this.videoKit;
                    center.setBackgroundColor(ResourceUtils4.getColor(R.color.live_player_bg));
                }
            }

            // Runs after the kit is assigned, so refreshIp can push the IP to it.
            refreshIp();
            this.videoStatusHolder.setVideoKit(this.videoKit);
            this.videoStatusHolder.register();
        }
        return this.videoKit;
    }

    @Override
    public void refreshIp() {
        if (this.ipDispatchDisabled) {
            return;
        }

        if (LiveGrayUtils.isIpDispatchCenterEnabled()) {
            return;
        }

        String[] ips = this.cdnIps;
        if (ips == null || ips.length == 0) {
            return;
        }

        // Example with ips {a, b}: the first call applies a, sends no report and leaves the index
        // at 1; the second applies b, reports index 0 and leaves 2; a third finds no entry,
        // applies nothing and reports index 1 with an empty IP.
        currentIp = ipIndex < ips.length ? ips[ipIndex] : "";

        // The IP reaches the kit only when HTTP DNS is on or the v2 switch is off, and only if a
        // kit exists; the index still moves either way.
        if (LiveGrayUtils.isLiveFeatureOn("use_http_dns") || !LiveGrayUtils.isLiveFeatureOn("ip_dispatch_set_cdn_ip_v2")) {
            if (!TextUtils.isEmpty(currentIp) && this.videoKit != null) {
                LogHelper.logLive("LivePlaySession-refreshIp: ip = ", currentIp);
                applyCdnIp(currentIp);
            }
        }

        if (ipIndex > 0) {
            String ip = currentIp;
            String baseUrl = null;
            LivePlayObject obj = getData().playObject;
            if (obj != null) {
                // The base URL comes from the public play URL, but only when a play object is
                // present.
                baseUrl = getData().publicInfo.playUrl;
            }
            PlayTracker.reportIpSwitch(baseUrl, ip, ipIndex - 1, "", "");
        }

        ipIndex++;
    }

    @Override
    public boolean isInSmall() {
        return this.inSmallWindow;
    }

    @Override
    public View getVideoRenderView() {
        if (this.videoKit == null) {
            return null;
        }
        return this.videoKit.getMediaRenderView();
    }

    @Override
    public boolean needShowSmallView(final Activity activity, boolean needCheckPermission) {
        LogHelper.logLive("LivePlaySession.toSmall, mIsInSmall=", this.inSmallWindow, ", isPlaying=", isPlaying(),
                "needCheckPermission = ", needCheckPermission);
        boolean isCasting = getData().projecting;
        // 判断是否在直播界面
        boolean isCurrentActivity = isPlaying() && this.livePlayer != null && activity == this.livePlayer.getActivity();
        if (VideoKitInterface.getInstance().isFloatWindowShowing()) {
            return false;
        }
        return !this.inSmallWindow && (isCasting || isCurrentActivity) && (!needCheckPermission || !((!PermissionRequester.hasPermissions(Doraemon.getContext(), new String[]{"android.permission.SYSTEM_ALERT_WINDOW"}) && (!LiveGrayUtils.isLiveFeatureOn("has_admin_perm_below_23_android") || FloatWindowUtil.needRequestPermission()) )));
    }

    @Override
    public void showSmallView() {
        if (this.inSmallWindow) {
            return;
        }
        LiveCrashStatistician.saveBooleanPreference("type_in_float_window", true);
        this.inSmallWindow = true;

        if (this.floatWindowController == null) {
            this.floatWindowController = new FloatWindowController();
            this.floatWindowController.init();
            this.playerStateController.floatWindowController = this.floatWindowController;
            LogHelper.logLive("LivePlaySession-initFloatWindowController: ");
        }

        // A click first releases interaction when not projecting, then returns to the large view,
        // which may destroy the whole session.
        this.floatWindowController.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getData().projecting) {
                    LogHelper.logLive("LivePlaySession-onClick: FloatWindow");
                    releaseInteract();
                } else {
                    LogHelper.logLive("LivePlaySession-onClick: Projection");
                }
                // 小窗点击直接跳大窗
                backToLargeView();
            }
        });

        // The video branch runs when playback is on or a float-window click forced it; the forcing
        // flag is cleared here.
        if (this.fromFloatWindowClick || isPlaying()) {
            this.fromFloatWindowClick = false;

            IVideoKit videoKit = this.getVideoKit();
            ViewGroup view = videoKit.getView();
            // The kit view is taken out of its current parent first, because an Android view can
            // have only one parent when the float controller adds it.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            if (LiveGrayUtils.isAbandonAudioFocusEnabled()) {
                LogHelper.logLive("LivePlaySession-showSmallView abandomAudioFocus");
                this.playerStateController.abandonAudioFocus();
            }

            this.floatWindowController.setLiveInfo(getData().cid, getData().getLiveUuid());
            this.floatWindowController.attachVideoKit(videoKit);
            this.floatWindowController.show();
            LogHelper.logLive("LivePlaySession-showSmallView: FloatWindow");
        } else if (getData().projecting) {
            // The callback is created once per float window. A null or false projection state
            // rebuilds the small window with video. The rebuild is skipped when the live has ended
            // (with the switch on) or after release, and it runs on the main thread.
            if (projectionCallback == null) {
                projectionCallback = new ProjectionManager.Callback<Boolean>() {
                    @Override
                    public void callback(final Boolean enabled) {
                        MainHandler2.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (enabled != null && enabled) {
                                    return;
                                }

                                // 直播已结束时不再重建小窗
                                if (LiveGrayUtils.isProjectionSmallEndShown()) {
                                    if (livePlayer != null && livePlayer.isLiveEnded()) {
                                        LogHelper.logLive("live ended, projection failed delay");
                                        return;
                                    }
                                }

                                destroyFloatingWindow();
                                if (released) {
                                    return;
                                }
                                // Forcing the flag makes the rebuilt window take the video branch
                                // even if nothing is playing at that moment.
                                fromFloatWindowClick = true;
                                showSmallView();
                            }
                        });
                    }
                };
            }

            if (LiveGrayUtils.isAbandonAudioFocusEnabled()) {
                LogHelper.logLive("LivePlaySession-showSmallView abandomAudioFocus");
                this.playerStateController.abandonAudioFocus();
            }

            // 投屏时小窗内展示投屏视图
            FloatWindowController controller = this.floatWindowController;
            // The float content is replaced by the projection view, which is then shown at full
            // size inside the window.
            if (controller.getFloatView() != null) {
                controller.getFloatView().getContentView().removeAllViews();
                controller.getFloatView().getContentView().addView(controller.projectionView);
            }
            if (controller.projectionView != null) {
                controller.projectionView.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams layoutParams = controller.projectionView != null ? (RelativeLayout.LayoutParams) controller.projectionView.getLayoutParams() : null;
            if (layoutParams != null) {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                controller.projectionView.setLayoutParams(layoutParams);
            }

            if (LiveGrayUtils.isProjectionSmallEndShown()) {
                this.floatWindowController.setLiveInfo(getData().cid, getData().getLiveUuid());
            }
            this.floatWindowController.show();
            ProjectionManager2.getInstance().registerCallback(this.projectionCallback);
            LogHelper.logLive("LivePlaySession-Projection: FloatWindow");
        }

        // The root view is added in every case, including when neither branch ran; the application
        // context is used so the window outlives the activity.
        Context context = AppContextHolder3.getInstance().getApplication();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.addView(this.floatWindowController.rootView, this.floatWindowController.getWindowLayoutParams());
            }
        } catch (Throwable e) {
            LogHelper.logLive(StringUtils2.concat(new String[]{"showSmallView FloatWindow error=", e.getMessage()}));
            // 可能没有悬浮窗权限,调用会crash
            this.inSmallWindow = false;
            doDestroy(false);
        }

    }

    @Override
    public void addVideoStatusListener(IVideoStatusListener listener) {
        // Listeners go to the shared holder, which forwards kit status events to each of them.
        this.videoStatusHolder.registerStatusListener(listener);
    }

    @Override
    public void removeVideoStatusListener(IVideoStatusListener listener) {
        videoStatusHolder.unregisterStatusListener(listener);
    }

    @Override
    public void refreshPlayer() {
        LogHelper.logLive("LivePlaySession-refreshPlayer");
        IVideoKit videoKit = this.videoKit;
        if (videoKit != null) {
            videoKit.release();
            if (LiveGrayUtils.isIpIndexResetEnabled()) {
                ipIndex = 0;
            }
            doSetCdnIp(true);
            LogHelper.logLive("LivePlaySession-refreshPlayer: start");
            start();
            ToastUtils.showToast(R.string.dt_live_try_fix_refreshed);
        }
    }

    @Override
    public void doSetCdnIp(boolean isRetry) {
        if (ipDispatchDisabled) {
            return;
        }

        if (this.cdnIps == null || this.cdnIps.length == 0) {
            this.cdnIpCursor = 0;
            LogHelper.logLive("mIps = null, isFrom error = ", isRetry);
            return;
        }

        // Example with two IPs and the cursor at 2: the cursor wraps to 0, the first IP is used
        // and the cursor ends at 1.
        if (this.cdnIpCursor >= this.cdnIps.length) {
            this.cdnIpCursor = 0;
        }
        String ip = this.cdnIps[this.cdnIpCursor];
        this.cdnIpCursor++;
        LogHelper.logLive("LivePlaySession-doSetCdnIp: ip = ", ip, ", length = ", this.cdnIps.length, ", index = ", this.cdnIpCursor);

        // Empty entries and a missing kit skip both the IP update and the IPv6 check, but the
        // cursor has already moved.
        if (!TextUtils.isEmpty(ip) && this.videoKit != null) {
            applyCdnIp(ip);
            Ipv6NetworkHelper.checkIpv6(ip, new Ipv6NetworkHelper.Ipv6DowngradeCallback() {
                @Override
                public void downgrade() {
                    LivePlaySession.this.downgradeToIpv4();
                }
            });
        }
    }

    private void downgradeToIpv4() {
        // Keeps only the IPv4 entries of the list. If none remain the empty array stays and
        // playback is not restarted; otherwise the kit is released, restarted on the first IPv4
        // address, and the event is recorded.
        if (this.videoKit == null || this.cdnIps == null) {
            return;
        }

        List<String> downGradeList = new ArrayList<>();
        for (String cdnIp : this.cdnIps) {
            if (Ipv6NetworkHelper.isIpv4(cdnIp)) {
                downGradeList.add(cdnIp);
            }
        }
        this.cdnIps = downGradeList.toArray(new String[0]);
        LogHelper.logLive("[doSetCdnIp]-downgrade to ipv4: mIps = ", Arrays.toString(this.cdnIps));

        if (this.cdnIps == null || this.cdnIps.length <= 0) {
            return;
        }
        cdnIpCursor = 0;
        this.videoKit.release();
        applyCdnIp(this.cdnIps[cdnIpCursor]);
        LogHelper.logLive("[doSetCdnIp]-downgrade to ipv4: ", this.currentIp);
        LiveEventStateStatistician.commitEventState2("scene_live_ipv6_fast_downgrade", "0");

        start();
    }

    private void applyCdnIp(String ip) {
        // Callers make sure the kit is non-null; the IP is recorded for reports and stats before
        // the player sees it.
        this.currentIp = ip;
        this.videoKit.setCdnIP(ip);
        this.statsReporter.setCdnIp(ip);

        // The live player hears about the new IP only when one of the two IPv6 switch flags is on.
        if (LiveGrayUtils.isIpv6AutoSwitchEnabled() || LiveGrayUtils.isLiveFeatureOn("enable_ipv6_timeout_auto_switch_android")) {
            if (livePlayer != null) {
                livePlayer.onUpdateCdnIp(ip);
            }
        }
    }
    @Override
    public void handleIpv6Downgrade() {
        LogHelper.logLive("LivePlaySession-handleIpv6Downgrade");
        // The current IP is marked failed before the list is filtered, so the check helper knows
        // about it when later checks run.
        Ipv6NetworkHelper.markIpv6Failed(this.currentIp);
        downgradeToIpv4();
        LiveEventStateStatistician.commitEventState2("scene_live_ipv6_downgrade_by_user", "0");
    }

    @Override
    public void setVideoPath(final Activity activity, final String path, final boolean rePlay) {
        this.videoPathStartTime = SystemClock.elapsedRealtime();
        this.ipResolveDone = false;
        this.ipFromHttpDns = false;

        if (!ipDispatchDisabled && LiveGrayUtils.isIpDispatchCenterEnabled()) {
            // 异步解析 ip，超时后直接按原地址播放
            final com.alibaba.doraemon.threadpool.Thread thread = ActivityUtils2.createThread("refresh-ip");
            thread.start(new Runnable() {
                @Override
                public void run() {
                    IpResolver.resolveHost(path, new ISupplyListener<IpResolver.IpResult>() {
                        @Override
                        public void onGetResult(IpResolver.IpResult result) {
                            // A resolve that finishes after the timeout has already played is
                            // ignored.
                            if (ipResolveDone) {
                                return;
                            }
                            ipFromHttpDns = result != null && result.ips != null
                                    && result.fromHttpDns;
                            // Cancels the pending timeout; this clears every other pending message
                            // on the handler as well.
                            mainHandler.removeCallbacksAndMessages(null);
                            ipResolveDone = true;

                            // A finished activity stops here with an error report, so the path is
                            // not played.
                            if (!ActivityUtils2.isActivityAlive(activity)) {
                                LogHelper.logLive("async activity empty");
                                ErrorReporter.report(6006, "empty activity");
                                return;
                            }

                            // New IPs replace the list and are applied before the path is set;
                            // with no result the path is played without changing the IP.
                            String[] cdnIps = result != null ? result.ips : null;
                            if (cdnIps != null) {
                                LivePlaySession.this.cdnIps = cdnIps;
                                if (LiveGrayUtils.isIpIndexResetEnabled()) {
                                    cdnIpCursor = 0;
                                }
                                doSetCdnIp(false);
                            }

                            playVideoPath(path, rePlay);
                            // Example: a start at 5000 ms and a resolve finishing at 5400 ms
                            // record a delay of 400.
                            if (videoPathStartTime > 0) {
                                long delay = SystemClock.elapsedRealtime() - videoPathStartTime;
                                videoPathStartTime = 0L;
                                setVideoPathDelayTime = delay;
                                LogHelper.logLive("setVideoPath delay = ", delay);
                            }
                            if (livePlayer != null) {
                                start();
                            }
                        }
                    });
                }
            });
            // The timeout comes from config with 3000 ms as the default; a value that does not
            // parse gives 3000, and zero or a negative value is also replaced by 3000.
            int time = NumberUtils.parseInt(DeviceCodecLists.getLiveConfigString("parse_ip_timeout", "3000"), 3000);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ipResolveDone) {
                        return;
                    }

                    ipResolveDone = true;
                    ipFromHttpDns = false;

                    if (!ActivityUtils2.isActivityAlive(activity)) {
                        LogHelper.logLive("delay activity empty");
                        ErrorReporter.report(6006, "empty activity");
                    } else {
                        // On timeout the original path is played with whatever IP the kit already
                        // has, and the resolve thread is cancelled.
                        playVideoPath(path, rePlay);
                    }
                    thread.cancel(true);
                }
            }, time <= 0 ? 3000L : time);
        } else {
            playVideoPath(path, rePlay);
        }
    }

    private void playVideoPath(String path, boolean rePlay) {
        // The same URL as the one already stored is ignored, so replaying an unchanged path does
        // nothing here; a missing kit also stops it.
        if (TextUtils.equals(this.getData().publicInfo.playUrl, path)) {
            LogHelper.logLive("LivePlaySession.same path");
            return;
        }

        if (this.videoKit == null) {
            LogHelper.logLive("LivePlaySession videoKit null");
            return;
        }

        LiveCrashStatistician.setAudienceLive(true);

        subscribe();

        // Live detail is fetched unless the optimisation switch is on; a replay fetches it even
        // then.
        if (!LiveGrayUtils.isLiveDetailOptimized() || rePlay) {
            getLiveDetail(null);
        }

        this.setPlayUrl(path);
        this.getData().updatePlayUrl(path);

        // The data URL is updated before the controller is told, so it sees the new path.
        this.playerStateController.onVideoPathSet();
        this.videoStatusHolder.register();
    }

    private void setPlayUrl(String playUrl) {
        // An empty URL is reported as error 6005 and the kit keeps its old path.
        if (!TextUtils.isEmpty(playUrl)) {
            this.videoKit.setVideoPath(playUrl);
            if (holmesWorker != null) {
                //埋点 启动播放器
                Map<String, String> map = new HashMap<>();
                map.put("event", "launch_player");
                map.put("feed_id", this.getData().getLiveUuid());
                map.put("url", playUrl);
                map.put("sub_biz", LiveGuardHelper.getSubBiz(getLiveType().value()));
                holmesWorker.onEvent("play_flow", "launch_player", map);
                // The start time stored here is what release later reads to compute the stop
                // duration.
                holmesWorker.putExtraParams("play_flow", "player_start_time", String.valueOf(ActivityUtils2.now()));
            }
            try {
                String url = DingTalkUtils.encrypt(playUrl);
                if (!TextUtils.isEmpty(url)) {
                    // Only the encrypted form is logged, with newlines replaced so the entry stays
                    // on one line; any failure while encrypting is logged and ignored.
                    LogHelper.logLive("playUrl = ", url.replaceAll("\n", "[[return]]"));
                }
            } catch (Throwable e) {
                LogHelper.logLive("[setVideoPath] error: ",Log.getStackTraceString(e));
            }
        } else {
            LogHelper.logLive("playUrl = empty");
            ErrorReporter.report(6005, "playUrl empty");
        }
    }

    @Override
    public void subscribe() {
        if (subscribed) {
            LogHelper.logLive("LivePlaySession.subscribed");
            return;
        }
        subscribed = true;
        if (this.liveScene != null) {
            this.liveScene.enterRoom();
        }
        Application context = AppContextHolder3.getInstance().getApplication();
        String uuid = this.getData().getLiveUuid();
        if (!LiveGrayUtils.isSubscribeDisabled()) {
            PowerMessageUtils.subscribe(context, 0, uuid, null);
        }
        LogHelper.logLive("LivePlaySession.subscribe");
        EventTrackHelper.trackLiveEvent("Live_GroupPlay");
    }

    @Override
    public void unsubscribe() {
        if (subscribed) {
            subscribed = false;
            if (this.liveScene != null) {
                this.liveScene.leaveRoom();
            }
            Application context = AppContextHolder3.getInstance().getApplication();
            String uuid = this.getData().getLiveUuid();
            if (!LiveGrayUtils.isSubscribeDisabled()) {
                PowerMessageUtils.unsubscribe(context, 0, uuid, null);
            }
            LogHelper.logLive("LivePlaySession.unsubscribe");
            EventTrackHelper.trackLiveEvent("Live_GroupPlayOver");
        }
    }

    @Override
    public void getLiveDetail(final Callback<LiveDetailObject> callback) {
        final String uuid = this.getData().getLiveUuid();
        if (TextUtils.isEmpty(uuid)) {
            LogHelper.logLive("[updateThumb] uuid is empty");
            return;
        }

        if (this.liveScene != null) {
            LogHelper.logLive("Interact: init controller, LivePlaySession");
            interactController = liveScene.getPlugin(InteractController.class);

            BarrageManager barrageManager = liveScene.getPlugin(BarrageManager.class);
            if (barrageManager != null) {
                barrageManager.bindLive(uuid);
            }
        }

        if (this.liveScene == null) {
            LogHelper.logLive("getLiveDetail: scene null");
            return;
        }
        this.liveScene.requestLiveDetail(new Callback<LiveDetailObject>() {
            @Override
            public void onSuccess(LiveDetailObject object) {
                LiveEventStateStatistician.commitEventState2("scene_live_get_detail", "0");

                // 如果刚好已经销毁了，不必执行任务了
                if (released) {
                    LogHelper.logLive("getLiveDetail: released");
                    return;
                }
                // The end check runs even for a null result, which then asks the server for the
                // live state.
                checkLiveStatus(object);
                LivePlaySession.this.getData().liveDetail = object;
                if (callback != null) {
                    callback.onSuccess(object);
                }

                if (LivePlaySession.this.liveScene != null) {
                    LivePlaySession.this.liveScene.onDataChanged();
                }

                if (object == null) {
                    LogHelper.logLive("[updateThumb] detail obj = null");
                    return;
                }

                LiveInfoObject info = object.liveInfo;
                if (info == null) {
                    LogHelper.logLive("[updateThumb] infoObj = null");
                    return;
                }

                LogHelper.logLive("[mcs] ", LIVE_TAG, "onGetLiveDetailSuccess enableMultiLinkMic=", info.enableMultiLinkMic);
                LivePlaySession.this.getData().multiLinkMic = info.enableMultiLinkMic;

                LiveSessionPublicInfo publicInfo = LivePlaySession.this.getData().publicInfo;
                publicInfo.publicType = info.publicType;
                publicInfo.orgIdList = info.orgIdList;

                // When the viewer is the anchor, interaction on the viewer side is released.
                boolean hasInteract = info.anchorId == AccountManager2.getInstance().getCurrentUid();
                if (hasInteract) {
                    LogHelper.logLive("Interact: anchor self");
                    releaseInteract();
                }

                InterceptScenesManager.IScenes scenes = InterceptScenesManager.Instance.INSTANCE.getScenes(LivePlaySession.this.getLiveType());
                if (scenes != null) {
                    scenes.onRefresh(object.liveInfo);
                }

                if (LivePlaySession.this.livePlayer != null) {
                    // Settings are pushed to the player, stored, published and used for the
                    // watermark, in that order, and only when the player exists.
                    if (info.liveInteractionSetting != null) {
                        livePlayer.updateSettingStatus(info.liveInteractionSetting);
                        LivePlaySession.this.getData().interactionSetting = info.liveInteractionSetting;
                        publishEvent(Event.PM_INTERACTION_SETTING_CHANGED, info.liveInteractionSetting);
                        enableWaterMask(info.liveInteractionSetting.enableWaterMask);
                    }
                    livePlayer.refreshLiveDetail(object);
                    livePlayer.refreshProjectionState(info.enableH265);
                }

                // An empty HLS address leaves the previous stored value unchanged.
                if (!TextUtils.isEmpty(object.hls)) {
                    LogHelper.logLive("get hls = ", object.hls);
                    LivePlaySession.this.getData().hlsUrl = object.hls;
                } else {
                    LogHelper.logLive("get hls empty");
                }
            }

            @Override
            public void onProgress(LiveDetailObject liveDetailObject, int i) {

            }

            @Override
            public void onException(String code, String reason) {
                LiveEventStateStatistician.commitEventState2("scene_live_get_detail", "1");
                if (callback != null) {
                    callback.onException(code, reason);
                }
                LogHelper.logLive("[updateThumb] error: ", code, ", reason = ", reason);
                checkLiveStatus(null);
            }
        });
    }

    @Override
    public void onLogd(String s, String s1) {
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            LogHelper.logLive(s, s1);
        }
    }

    @Override
    public void onLogv(String s, String s1) {
    }

    @Override
    public void onLogi(String s, String s1) {
        // Info lines go to the live log; warnings go to logcat and the live log; errors go to the
        // app logger.
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        sb.append(s1);
        LogHelper.logLive(s, s1);
    }

    @Override
    public void onLogw(String s, String s1) {
        Log.w("live", s + s1);
        LogHelper.logLive(s, s1);
    }

    @Override
    public void onLoge(String s, String s1) {
        AppLogger.error("live", s, s1);
    }

    @Override
    public void refreshHost() {
        if (this.ipDispatchDisabled) {
            return;
        }
        if (LiveGrayUtils.isIpDispatchCenterEnabled()) {
            return;
        }

        cdnIps = null;
        ipIndex = 0;

        final LivePlayObject object = getData().playObject;
        if (object == null) {
            LogHelper.logLive("[refreshHost] object = null");
            return;
        }

        // 刷新 Host
        String url = null;
        if (object != null) {
            if (LiveGrayUtils.isArtpUrlEnabled()) {
                // Takes the first non-empty URL from high, normal, low and ultra low, and
                // otherwise very low as it is; for example, an empty high and a normal of "u" give
                // "u".
                url = !TextUtils.isEmpty(object.liveUrlArtpHigh) ? object.liveUrlArtpHigh : !TextUtils.isEmpty(object.liveUrlArtpNormal) ? object.liveUrlArtpNormal : !TextUtils.isEmpty(object.liveUrlArtpLow) ? object.liveUrlArtpLow : !TextUtils.isEmpty(object.liveUrlArtpUltraLow) ? object.liveUrlArtpUltraLow : object.liveUrlArtpVeryLow;
            } else {
                url = !TextUtils.isEmpty(object.liveUrlHigh) ? object.liveUrlHigh : !TextUtils.isEmpty(object.liveUrlNormal) ? object.liveUrlNormal : !TextUtils.isEmpty(object.liveUrlLow) ? object.liveUrlLow : !TextUtils.isEmpty(object.liveUrlUltraLow) ? object.liveUrlUltraLow : object.liveUrlVeryLow;
            }
        }

        if (TextUtils.isEmpty(url)) {
            LogHelper.logLive("refreshHost empty url");
            ErrorReporter.report(6005, "empty url");
            return;
        }
        final String path = url;
        final boolean useHttpDns = LiveGrayUtils.isLiveFeatureOn("use_http_dns");// 设置httpDns

        if (object != null) {
            // With HTTP DNS on, every quality's host is prefetched, not only the chosen one.
            if (useHttpDns) {
                HttpDnsHelper helper = HttpDnsHelper.getInstance(Doraemon.getContext());

                if (LiveGrayUtils.isArtpUrlEnabled()) {
                    IpResolver.prefetchHosts(helper, object.liveUrlArtpHigh, object.liveUrlArtpLow, object.liveUrlArtpNormal,
                            object.liveUrlArtpUltraLow, object.liveUrlArtpVeryLow);
                } else {
                    IpResolver.prefetchHosts(helper, object.liveUrlHigh, object.liveUrlLow, object.liveUrlNormal,
                            object.liveUrlUltraLow, object.liveUrlVeryLow);
                }
            }
        }

        if (TextUtils.isEmpty(path)) {
            LogHelper.logLive("[refreshHostIfNeeded] url is empty");
            return;
        }

        Uri uri = Uri.parse(path);

        if (uri == null) {
            LogHelper.logLive("[refreshHostIfNeeded] uri = null");
            return;
        }

        final String host = uri.getHost();

        if (TextUtils.isEmpty(host)) {
            LogHelper.logLive("[refreshHostIfNeeded] host empty");
            return;
        }

        // The thread is kept in a field so doDestroy can cancel it; the result is written to the
        // volatile list from the worker.
        this.refreshThread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        this.refreshThread.start(new Runnable() {
            @Override
            public void run() {
                final IpResolver.IpResult result = IpResolver.lookupIps(useHttpDns, host, true);
                cdnIps = result != null ? result.ips : null;
            }
        });
    }

    @Override
    public void playSuccess() {
        LivePlayObject obj = getData().playObject;
        String baseUrl = null;
        if (obj != null) {
            baseUrl = obj.liveUrlNormal;
        }
        PlayTracker.reportPlaySuccess(baseUrl, this.currentIp, ipIndex - 1);
    }

    @Override
    public void setPeerUserId(String userId) {
        this.peerUserId = userId;
        this.getData().peerUserId = peerUserId;

        for (OnPeerIdChangedListener listener : this.peerIdChangedListeners) {
            listener.onPeerIdChanged(userId);
        }
    }

    @Override
    public void registerOnPeerIdChangedListener(OnPeerIdChangedListener listener) {
        if (listener != null) {
            this.peerIdChangedListeners.add(listener);
        }
    }

    @Override
    public void unregisterOnPeerIdChangedListener(OnPeerIdChangedListener listener) {
        this.peerIdChangedListeners.remove(listener);
    }

    @Override
    public String getPeerUserId() {
        return this.peerUserId;
    }

    @Override
    public int getLinkMicStatus() {
        return this.linkMicStatus;
    }

    @Override
    public void setLinkMicStatus(int status) {
        this.linkMicStatus = status;
    }

    @Override
    public void updateState(byte state) {
        // Forwards player state bytes to the stats reporter.
        this.statsReporter.addState(state);
    }

    @Override
    public void onPlayerError(String errorStr) {
        this.statsReporter.recordError(errorStr);
    }

    @Override
    public void onBuffering() {
        this.statsReporter.markBufferStart();
    }

    @Override
    public void onBufferEnd() {
        this.statsReporter.markBufferEnd();
    }

    @Override
    public void report() {
        this.statsReporter.setUuid(this.getData().getLiveUuid());
        this.statsReporter.setScene("scene_live");
        this.statsReporter.stats.type = this.getData().isArtc() ? "artc" : "rtmp";
        IVideoKit videoKit = this.videoKit;
        String playerType = "";
        if (videoKit != null && videoKit instanceof MediaPlayCenter) {
            playerType = "taobao";
        } else if (videoKit != null) {
            playerType = "ijk";
        }
        this.statsReporter.setPlayerType(playerType);
        LiveSceneState data = getData();
        this.statsReporter.setAnchorDevice(data.liveDetail != null && data.liveDetail.liveInfo != null ? data.liveDetail.liveInfo.deviceId : null);
        this.statsReporter.stop();
    }

    private void checkLiveStatus(LiveDetailObject object) {
        // Decides whether the live has ended. A null detail triggers an RPC lookup for this one
        // live, and a detail whose status equals END asks for confirmation; either way a positive
        // answer runs the callback.
        String cid = this.getData().cid;
        String uuid = this.getData().getLiveUuid();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object result) {
                // A confirmed end after release is ignored; otherwise the player shows the end and
                // the state holder moves to END with code 400.
                if (!LivePlaySession.this.released) {
                    if (LivePlaySession.this.livePlayer != null) {
                        LivePlaySession.this.livePlayer.onLiveEnd();
                        ToastUtils.showToast(R.string.dt_lv_live_ended);
                    }
                    liveStateHolder.changeState(LiveState.END, 400, "");
                }
            }

            @Override
            public void onException(String code, String reason) {

            }

            @Override
            public void onProgress(Object o, int progress) {

            }
        };

        // Empty cid or uuid stops here, before any network call.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(uuid)) {
            LogHelper.logLive("LiveStatusChecker-check: empty. cid=", cid, ";uuid=", uuid);
            return;
        }

        if (object == null) {
            // 重新获取最新的一次直播结构体
            List<GetLiveInfoReqModel> infoList = new ArrayList<>(1);
            GetLiveInfoReqModel model = new GetLiveInfoReqModel();
            model.cid = cid;
            model.liveUuid = uuid;
            infoList.add(model);

            LiveRpcClient.getInstance().getLiveInfos(infoList, new LiveStatusChecker.LiveInfosCallback(cid, uuid, callback));
            LogHelper.logLive("LiveStatusChecker-check: detail null");
            return;
        }

        boolean isLiveEnd = object.liveInfo != null && object.liveInfo.status == LiveState.END.getStatus();
        if (!isLiveEnd) {
            return;
        }

        LogHelper.logLive("LiveStatusChecker-check: live end");
        LiveStatusChecker.confirmLiveEnd(cid, uuid, callback);
    }

    private void releaseInteract() {// 离开互动
        // Releases the interaction controller taken from the scene in getLiveDetail, if one was
        // bound.
        if (this.interactController != null) {
            LogHelper.logLive("Interact: release controller present");
            interactController.release();
        }
    }

    private void backToLargeView() {
        // Uses the scene's jump strategy or a default one to open the large view. Then it destroys
        // the whole session when the controller asks for it, or else just the float window.
        String cid = this.getData().cid;
        IFloatWindowBack2LargeViewStrategy strategy = (this.getScene() == null) ? null : (this.getScene()).getWindowJumpStrategy();
        if (strategy == null) {
            strategy = new DefaultWindowJumpStrategy();
        }
        strategy.back2LargeView(cid, this.getData().jumpExtra, null);

        if (this.floatWindowController != null && this.floatWindowController.needDestroySession) {
            this.doDestroy(false);
        } else {
            destroyFloatingWindow();
        }
    }

    private void setLiveInfoAndNotify(String cid, String uuid) {
        // Needs a non-null live session, which both callers check. From the small window it
        // returns to the large view and sets link-mic status 3; otherwise the player shows the
        // request.
        this.liveSession.setLiveInfo(cid, uuid, this.confId, getData().supportLinkMic);
        if (this.inSmallWindow) {
            backToLargeView();
            setLinkMicStatus(3);
        } else {
            if (livePlayer != null) {
                livePlayer.onLinkMicRequested();
            }
        }
    }

    @Override
    public String getConfId() {
        return this.confId;
    }

    @Override
    public IHolmesWorker getPlayHolmes() {
        return this.holmesWorker;
    }

    @Override
    public void initLinkMicStrategy() {
        if (this.getData().isLinkMicDisabled()) {
            LinkMicLog.info("LivePlaySession-initLinkMicStrategy");
            return;
        }
        if (this.linkMicStrategy == null) {
            IClientLinkMicStrategy.LinkMicParams params = new IClientLinkMicStrategy.LinkMicParams(getData().cid, getData().getLiveUuid(), getData().getAnchorId());
            LiveType liveType = getLiveType();
            boolean supportLinkMic = getData().supportLinkMic;
            ClientLinkMicMcsStrategy strategy = null;
            switch (liveType) {
                // Group live needs a non-empty live id and a ready link-mic environment; public
                // live needs support for link-mic and the ready environment; any other type, or a
                // failed condition, leaves the strategy null.
                case GROUP_LIVE:
                    if (!TextUtils.isEmpty(params.liveId) && LinkMicEnv.isReady()) {
                        strategy = new ClientLinkMicMcsStrategy(params);
                        break;
                    }
                    LogHelper.logLive("makeStrategy params error");
                    break;
                case PUBLIC_LIVE:
                    if (supportLinkMic && LinkMicEnv.isReady()) {
                        strategy = new ClientLinkMicMcsStrategy(params);
                        break;
                    }
                    LogHelper.logLive("makeStrategy params error or not support linkMic");
                    break;
                default:
                    LogHelper.logLive("scene not support linkMic");
                    break;
            }
            this.linkMicStrategy = strategy;
            if (this.linkMicStrategy != null) {
                // The provider reads the live player at call time, so it returns null after
                // doDestroy.
                this.linkMicStrategy.setActivityProvider(new IClientLinkMicStrategy.IActivityProvider() {
                    @Override
                    public Activity getActivity() {
                        if (livePlayer != null) {
                            return livePlayer.getActivity();
                        }
                        return null;
                    }
                });
            }
            LogHelper.logLive("[mcs] LivePlaySession-initLinkMicStrategy: mLinkMicStrategy = ", this.linkMicStrategy);
        }
    }


    @Override
    public void initLinkMicManager() {
        if (this.linkMicManager == null) {
            ILinkMicManager.Params params = new ILinkMicManager.Params();
            params.cid = getData().cid;
            params.uuid = getData().getLiveUuid();
            params.anchorId = getData().getAnchorId();
            linkMicManager = new LinkMicManagerImpl(params, new ILinkMicManager.DataProvider() {
                @Override
                public Activity getActivity() {
                    if (livePlayer != null) {
                        return livePlayer.getActivity();
                    }
                    return null;
                }

                @Override
                public boolean isLiveLandscape() {
                    return getData().isLandscape();
                }

                @Override
                public ViewGroup getLiveViewContainer() {
                    return LivePlaySession.this.getVideoKit().getView();
                }
            });
            linkMicManager.addLinkMicCallback(new LinkMicListener());
        }
    }
    @Override
    public ILinkMicManager getLinkMicManager() {
        return this.linkMicManager;
    }
    @Override
    public IClientLinkMicStrategy getLinkMicStrategy() {
        return linkMicStrategy;
    }

    @Override
    public void addLiveStateListener(ILiveStateListener listener) {
        LiveStateManager stateManager = liveStateHolder;
        if (listener != null && !stateManager.stateListeners.contains(listener)) {
            stateManager.stateListeners.add(listener);
        }
    }

    @Override
    public void removeLiveStateListener(ILiveStateListener listener) {
        LiveStateManager stateManager = liveStateHolder;
        if (listener != null) {
            stateManager.stateListeners.remove(listener);
        }
    }

    @Override
    public LiveState getLiveState() {
        return this.liveStateHolder.state;
    }

    @Override
    public void initLiveType(LiveEntryParams params) {
        LiveType type = LiveType.GROUP_LIVE;
        if (params != null) {
            if (LiveGuardHelper.isFromClassroom(params.liveObject)) {
                type = LiveType.CLASS_ROOM;
            } else if (params.liveTypeIndex >= 0 && params.liveTypeIndex < LiveType.values().length) {
                type = LiveType.values()[params.liveTypeIndex];
            }
        }
        LiveSceneState data = this.getData();
        if (type == null) {
            Log.w("live", "setLiveType null, force to Group Live", new Exception());
            LiveAssert.fail("setLiveType null, force to Group Live");
            type = LiveType.GROUP_LIVE;
        }
        data.liveType = type;
    }

    @Override
    public void initScene(LiveEntryParams params) {
        LiveType type = this.getLiveType();
        // 直播变化或类型变化时重建 Scene
        if (this.liveScene != null && ((params != null && params.liveObject != null && !TextUtils.equals(params.liveObject.uuid, this.getData().getLiveUuid())) || (type != this.liveScene.getType()))) {
            this.liveScene.onDestroy();
            this.liveScene = null;
        }

        if (this.liveScene != null) {
            LogHelper.logLive("LivePlaySession-initScene: has scene");
            return;
        }

        // create scene
        ILiveScene scene = null;
        LiveType liveType = this.getLiveType();
        ILiveSceneFactory factory = LiveSceneRegistry.getFactory(liveType);
        if (factory != null) {
            scene = factory.createScene();
            LogHelper.logLive("createLiveScene type:", liveType, " scene:", scene);
        } else {
            LogHelper.logLive("createLiveScene type:", liveType, " factory null");
        }

        if (scene == null) {
            scene = new DefaultLiveScene();
        }

        this.liveScene = scene;

        this.liveScene.setSession(this);
        // 创建弹幕插件
        if (this.isPublicLive()) {
            if (this.getData().supportLinkMic) {
                if (!(this.barragePlugin instanceof ClassroomBarragePlugin)) {
                    this.barragePlugin = new ClassroomBarragePlugin();
                    long user = params != null && params.liveObject != null ? params.liveObject.anchor : 0L;
                    ((ClassroomBarragePlugin) this.barragePlugin).anchorId = user;
                }
            } else {
                if (!(this.barragePlugin instanceof PublicBarragePlugin)) {
                    this.barragePlugin = InterceptScenesManager.Instance.INSTANCE.getScenes(LiveType.PUBLIC_LIVE).getBarragePlugin();
                }
            }
        }

        IFloatWindowBack2LargeViewStrategy strategy;

        // Public lives, and classroom lives that carry jump extras, return from the float window
        // through the public strategy; all others use the default one.
        if (this.getLiveType() == LiveType.PUBLIC_LIVE || (this.getLiveType() == LiveType.CLASS_ROOM && !TextUtils.isEmpty(this.getData().jumpExtra))) {
            strategy = new PublicWindowJumpStrategy();
        } else {
            strategy = new DefaultWindowJumpStrategy();
        }

        this.liveScene.setWindowJumpStrategy(strategy);
    }

    @Override
    public int getCurrentState() {
        return this.videoKit != null ? this.videoKit.getCurrentState() : 0;
    }
    @Override
    public boolean isPublicLive() {
        return LiveType.PUBLIC_LIVE == this.getLiveType();
    }
    @Override
    public boolean isGroupLive() {
        return LiveType.GROUP_LIVE == this.getLiveType();
    }
    @Override
    public boolean isClassroomLive() {
        return LiveType.CLASS_ROOM == this.getLiveType();
    }

    @Override
    public IPlayerController getPlayerController() {
        return this;
    }

    @Override
    public void onFloatWindowClick(Activity activity) {
        this.onFloatWindowClick(activity, false);
    }
    @Override
    public void onFloatWindowClick(final Activity activity, final boolean showFloatWindow) {
        boolean permissionRequested = true;

        // 检查是否有悬浮窗权限
        if (FloatWindowUtil.needRequestPermission()) {
            final String[] permissions = new String[]{"android.permission.SYSTEM_ALERT_WINDOW"};
            PermissionRequester.request(activity, 0, permissions, new PermissionListener() {
                @Override
                public void grant() {
                    if (LivePlaySession.this.needShowSmallView(activity, false)) {
                        LivePlaySession.this.showSmallView();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onDenied() {
                    super.onDenied();
                    ToastUtils.showToast(R.string.dt_live_float_window_permission_background_tips);
                }
            });

        } else {
            permissionRequested = false;
        }
        if (!permissionRequested && (this.needShowSmallView(activity, false) || showFloatWindow)) {
            this.fromFloatWindowClick = showFloatWindow;
            this.showSmallView();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void getLiveConfig(DDCallback<GetLiveConfigRspObject> callback) {
        this.liveConfigFetcher.fetchConfig(this.getData().getLiveUuid(), this.getData().cid, callback);
    }

    @Override
    public void enableWaterMask(final boolean enableWaterMask) {
        if (this.videoKit != null && LiveGrayUtils.isWaterMaskEnabled()) {
            LiveGuardHelper.checkWaterMask(enableWaterMask, getData().cid, new DDCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (LivePlaySession.this.videoKit != null) {
                        LivePlaySession.this.getData().waterMaskEnabled = result;
                        LivePlaySession.this.videoKit.enableWaterMask(result);
                        if (LivePlaySession.this.livePlayer != null) {
                            livePlayer.toggleWindowSecurity(result);
                        }
                    }
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {

                }
            });
        }
    }

    @Override
    public void handleUserMute() {
        if (livePlayer != null) {
            livePlayer.handleUserMute();
        }
    }

    @Override
    public String getCurrentIp() {
        return currentIp;
    }

    @Override
    public void publishEvent(Event event, Object data) {
        super.publishEvent(event, data);
        if (liveScene != null) {
            liveScene.publishEvent(event, data);
        }
    }

    @Override
    public void trySwitchSceneView(LiveSceneViewType type) {
        super.trySwitchSceneView(type);
        if (livePlayer instanceof ILiveSceneViewController) {
            ((ILiveSceneViewController) livePlayer).trySwitchSceneViewType(type);
        }
    }

}
