/*
 * Keeps one live-play session for the whole app and routes player, floating-window, link-mic,
 * event and plug-in calls to it. SingletonHolder gives access to the single manager instance.
 * createSession keeps the current session when the new live has the same uuid; otherwise it
 * destroys the old session and stores a fresh LivePlaySession. Most other methods forward to the
 * session when it exists. Without a session they usually log a "PM-" tag through LinkMicLog and
 * return null, false, 0 or an empty LiveSceneState. The trace id and the media user id are stored
 * on the manager rather than on the session, so they outlive any one session.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.avbase.data.LiveDataType;
import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.event.LiveAction;
import com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy;
import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.player.ILivePlayer;
import com.alibaba.android.dingtalk.live.player.ISession;
import com.alibaba.android.dingtalk.live.player.listener.OnPeerIdChangedListener;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener;
import com.alibaba.wukong.Callback;
import com.taobao.anchor.PushInstance;

/**
 * 每个直播场景的业务在内部完成
 * 外部体现在播放器能力的统一维护
 */
public final class PlayerManager {


    /**
     * Initialization-on-demand holder: the JVM builds the instance the first time this class is
     * initialized, which Java class initialization makes thread-safe without explicit locking.
     */
    public static final class SingletonHolder {
        private static final PlayerManager instance = new PlayerManager();

        private SingletonHolder() {
        }

        public static PlayerManager getInstance() {
            return SingletonHolder.instance;
        }
    }

    /**
     * Null until createSession runs, and set back to null when destroy's doDestroy returns true.
     * Every delegate below checks it for null first, because calls can arrive before any live is
     * opened or after it is torn down.
     */
    public ISession session;

    /**
     * 创建session
     */
    public final ISession createSession(LiveEntryParams params) {
        // 根据uuid来判定是不是同一个session
        if (session != null) {
            // The uuid of the live the current session already plays, read from its state; it is
            // compared with the uuid of the live being opened.
            String currentUuid = session.getData().getUuid();
            String newUuid = null;
            if (params != null && params.liveObject != null) {
                newUuid = params.liveObject.uuid;
            }
            // A session is reused only when the current uuid is non-null and equals the new one.
            // For example, "a" and "a" reuse the session. Null and null do not, even though
            // TextUtils.equals treats two nulls as equal, so that case falls through and builds a
            // new session.
            if (currentUuid != null && TextUtils.equals(newUuid, currentUuid)) {
                LogHelper.logLive("PlayerManager-createSession: same live uuid");
                return session;
            } else {
                // The old session is torn down with deep set to false before its reference is
                // overwritten. Its return value is ignored here, because the field is replaced
                // whatever it says.
                session.doDestroy(false);
                LogHelper.logLive("PlayerManager-createSession: clear old live");
            }
        }
        // params is used only for the uuid comparison above; the new session is built with no
        // arguments.
        session = new LivePlaySession();
        return session;
    }

    /**
     * False when there is no session; otherwise the session decides, given the activity and
     * whether a floating-window event triggered the request.
     */
    public final boolean shouldShowSmallView(Activity activity, boolean fromFloatWindowEvent) {
        return session != null && session.needShowSmallView(activity, fromFloatWindowEvent);
    }

    public final boolean isInSmall() {
        return session != null && session.isInSmall();
    }




    public final boolean hasLivePlayer() {
        return session != null && session.hasLivePlayer();
    }



    public final boolean isPlaying() {
        return session != null && session.isPlaying();
    }


    /**
     * The session's doDestroy result decides whether the manager drops its reference. When it
     * returns false, the session is kept and the case is logged as the floating-window one, so
     * later calls still reach it.
     */
    public final void destroy(boolean deep) {
        if (session != null) {
            boolean clearSession = session.doDestroy(deep);
            if (clearSession) {
                session = null;
                LogHelper.logLive("PlayerManager-destroy: clear session");
            } else {
                LogHelper.logLive("PlayerManager-destroy: float window");
            }
        }
    }

    /**
     * Reports false with no session, after logging the tag.
     */
    final boolean isIpFromHttpDNS() {
        if (session != null) {
            return session.isIpFromHttpDNS();
        } else {
            LinkMicLog.log("PM-isIpFromHttpDNS");
            return false;
        }
    }


    final void resetVideoPathDelayTime() {
        if (session != null) {
            session.resetVideoPathDelayTime();
        } else {
            LinkMicLog.log("PM-resetVideoPathDelayTime");
        }
    }


    /**
     * May return null in both branches: with no session, or when the session itself has no push
     * instance.
     */
    public final PushInstance getPushInstance() {
        if (session != null) {
            return session.getPushInstanceOrNull();
        } else {
            LinkMicLog.log("PM-getPushInstanceOrNull");
            return null;
        }
    }


    /**
     * Clears only the session's inner live session; the manager keeps its own session reference.
     */
    public final void clearLiveSession() {
        if (session != null) {
            session.setLiveSession(null);
        } else {
            LinkMicLog.log("PM-setLiveSession");
        }
    }


    /**
     * Always passes false to the session's getLivePlayer; null with no session.
     */
    public final ILivePlayer getLivePlayer() {
        if (session != null) {
            return session.getLivePlayer(false);
        } else {
            LinkMicLog.log("PM-getLivePlayer");
            return null;
        }
    }




    /**
     * start
     */
    public final void start() {
        if (session != null) {
            session.start();
        } else {
            LinkMicLog.log("PM-start");
        }
    }

    /**
     * pause
     */
    public final void pause() {
        // Unlike its neighbours, it does nothing and logs nothing when there is no session.
        if (session != null) {
            session.pause();
        }
    }

    /**
     * release
     */
    public final void release() {
        if (session != null) {
            // Releases with false but leaves the manager's session field set; only destroy can
            // clear it.
            session.release(false);
        } else {
            LinkMicLog.log("PM-release");
        }
    }

    /**
     * release float window
     */
    public final void destroyFloatingWindow() {
        if (session != null) {
            session.destroyFloatingWindow();
        } else {
            LinkMicLog.log("PM-destroyFloatingWindow");
        }
    }

    /**
     * 渲染插件
     */
    public final void updateBarragePlugin(IBarragePlugin barragePlugin) {
        if (session != null) {
            session.updateBarragePlugin(barragePlugin);
        } else {
            LinkMicLog.log("PM-updateBarragePlugin");
        }
    }

    public final IBarragePlugin getBarragePlugin() {
        if (session != null) {
            return session.getBarragePlugin();
        } else {
            LinkMicLog.log("PM-getBarragePlugin");
            return null;
        }
    }

    public final IVideoKit getVideoKit() {
        if (session != null) {
            return session.getVideoKit();
        } else {
            LinkMicLog.log("PM-getVideoKit");
            return null;
        }
    }



    /**
     * Package-private, like the other non-public delegates here, so only code in this package can
     * call it.
     */
    final void showSmallView() {
        if (session != null) {
            session.showSmallView();
        } else {
            LinkMicLog.log("PM-showSmallView");
        }
    }


    public final void addVideoStatusListener(IVideoStatusListener listener) {
        if (session != null) {
            session.addVideoStatusListener(listener);
        } else {
            LinkMicLog.log("PM-addVideoStatusListener");
        }
    }


    public final void removeVideoStatusListener(IVideoStatusListener listener) {
        if (session != null) {
            session.removeVideoStatusListener(listener);
        } else {
            LinkMicLog.log("PM-removeVideoStatusListener");
        }
    }


    public final void refreshPlayer() {
        if (session != null) {
            session.refreshPlayer();
        } else {
            LinkMicLog.log("PM-refreshPlayer");
        }
    }


    public final void handleIpv6Downgrade() {
        if (session != null) {
            session.handleIpv6Downgrade();
        } else {
            LinkMicLog.log("PM-handleIpv6Downgrade");
        }
    }


    public final void setVideoPath(Activity activity, String url, boolean skipFloatWindow) {
        if (session != null) {
            session.setVideoPath(activity, url, skipFloatWindow);
        } else {
            LinkMicLog.log("PM-setVideoPath");
        }
    }



    /**
     * With no session the callback is never invoked, so a caller waiting on it gets no answer
     * beyond the log line.
     */
    final void getLiveDetail(Callback<LiveDetailObject> callback) {
        if (session != null) {
            session.getLiveDetail(callback);
        } else {
            LinkMicLog.log("PM-getLiveDetail");
        }

    }


    public final void setPeerUserId(String userId) {
        if (session != null) {
            session.setPeerUserId(userId);
        } else {
            LinkMicLog.log("PM-setPeerUserId");
        }
    }


    public final void registerOnPeerIdChangedListener(OnPeerIdChangedListener listener) {
        if (session != null) {
            session.registerOnPeerIdChangedListener(listener);
        } else {
            LinkMicLog.log("PM-registerOnPeerIdChangedListener");
        }
    }


    public final String getPeerUserId() {
        if (session != null) {
            return session.getPeerUserId();
        } else {
            LinkMicLog.log("PM-getPeerUserId");
            return null;
        }
    }


    /**
     * Returns 0 when there is no session.
     */
    public final int getLinkMicStatus() {
        if (session != null) {
            return session.getLinkMicStatus();
        } else {
            LinkMicLog.log("PM-getLinkMicStatus");
            return 0;
        }
    }


    public final void setLinkMicStatus(int linkMicStatus) {
        if (session != null) {
            session.setLinkMicStatus(linkMicStatus);
        } else {
            LinkMicLog.log("PM-setLinkMicStatus");
        }
    }


    final void updateState(byte state) {
        if (session != null) {
            session.updateState(state);
        } else {
            LinkMicLog.log("PM-updateState");
        }
    }

    public final void report() {
        if (session != null) {
            session.report();
        } else {
            LinkMicLog.log("PM-report");
        }
    }



    public final LiveType getLiveType() {
        if (session != null) {
            return session.getLiveType();
        } else {
            LinkMicLog.log("PM-getLiveType");
            return null;
        }
    }


    public final ILiveScene getScene() {
        if (session != null) {
            return session.getScene();
        } else {
            LinkMicLog.log("PM-getScene");
            return null;
        }
    }


    public final IHolmesWorker getPlayHolmes() {
        if (session != null) {
            return session.getPlayHolmes();
        } else {
            LinkMicLog.log("PM-getPlayHolmes");
            return null;
        }
    }

    public final IClientLinkMicStrategy getLinkMicStrategy() {
        if (session != null) {
            return session.getLinkMicStrategy();
        } else {
            LinkMicLog.log("PM-getLinkMicStrategy");
            return null;
        }
    }

    public final boolean isPublicLive() {
        if (session != null) {
            return session.isPublicLive();
        } else {
            LinkMicLog.log("PM-isPublicLive");
            return false;
        }
    }


    public final boolean isClassroomLive() {
        if (session != null) {
            return session.isClassroomLive();
        } else {
            LinkMicLog.log("PM-isClassroomLive");
            return false;
        }
    }


    public final void onFloatWindowClick(Activity activity) {
        if (session != null) {
            session.onFloatWindowClick(activity);
        } else {
            LinkMicLog.log("PM-onFloatWindowClick");
        }
    }


    /**
     * Uses the two-argument overload with true. It logs the same tag as onFloatWindowClick, so a
     * missing session cannot be told apart between the two in the logs.
     */
    public final void onFloatWindowClickClose(Activity activity) {
        if (session != null) {
            session.onFloatWindowClick(activity, true);
        } else {
            LinkMicLog.log("PM-onFloatWindowClick");
        }
    }

    public final void publishEvent(Event event, Object data) {
        if (session != null) {
            session.publishEvent(event, data);
        } else {
            LinkMicLog.log("PM-publishEvent");
        }
    }

    /**
     * With no session, it returns a new LiveSceneState on each call. Writes to that object are
     * lost, and reads see only its defaults, which affects getPlayType, setSmallViewShown and
     * isPortraitVideo below.
     */
    public final LiveSceneState getData() {
        if (session != null) {
            return session.getData();
        } else {
            LinkMicLog.log("PM-getData");
            return new LiveSceneState();
        }
    }

    public final void dispatchActionEvent(LiveAction action, Object data) {
        if (session != null) {
            session.dispatchActionEvent(action, data);
        } else {
            LinkMicLog.log("PM-dispatchActionEvent");
        }
    }

    public final void dispatchDataEvent(LiveDataType type, Object data) {
        if (session != null) {
            session.dispatchDataEvent(type, data);
        } else {
            LinkMicLog.log("PM-dispatchDataEvent");
        }
    }

    /**
     * session是否为空引用
     */
    public final boolean isSessionEmpty() {
        // The only check here that never logs; callers can use it before calling delegates that
        // would otherwise log a tag.
        return session == null;
    }

    /** The trace id of the plays this manager runs, kept while the program runs. */
    private String traceId;

    /** Makes the session's video kit ready (created once) before the player plays. */
    public final void prepare() {
        if (session != null) {
            // The returned kit is discarded; only the call on the session matters here.
            session.getVideoKit();
        } else {
            LinkMicLog.log("PM-prepare");
        }
    }

    /** Plays again on the kit as it is set up (after a new CDN address). */
    public final void replay() {
        // Just calls start, so a missing session is logged under "PM-start", not under a replay
        // tag.
        start();
    }

    /** Stops the video without releasing it. */
    public final void stopPlay() {
        if (session != null) {
            // Calls stop, not release, so the session and its player stay in place.
            session.stop();
        } else {
            LinkMicLog.log("PM-stopPlay");
        }
    }

    /** Whether the live plays from the live's default url (no clarity picked), as the play statistics count it. */
    public final boolean getPlayType() {
        // Returns true when selectedUrlInfo is null. With no session, the value comes from a fresh
        // LiveSceneState's default.
        return getData().selectedUrlInfo == null;
    }

    public final String getTraceId() {
        // The id is generated lazily as a random UUID on first request and then kept.
        // createSession and destroy never reset it, so every session in the process reports the
        // same id.
        if (traceId == null) {
            traceId = java.util.UUID.randomUUID().toString();
        }
        return traceId;
    }

    /** The play went a stage on (1 first frame, 2 the next info): the session's state follows. */
    public final void updatePlayStage(byte stage) {
        // Forwards to updateState, so a missing session is logged under "PM-updateState".
        updateState(stage);
    }

    /** Whether the small view was asked for, kept while the live plays. */
    public final void setSmallViewShown(boolean shown) {
        // With no session, getData returns a throwaway state object, so the flag is not kept
        // anywhere.
        getData().playStatus.keepSmallView = shown;
    }

    /** The player was released: the live's watch timing stops. */
    public final void onPlayerReleased() {
        if (session != null) {
            // Calls stopTimerCheck with false.
            session.stopTimerCheck(false);
        } else {
            LinkMicLog.log("PM-onPlayerReleased");
        }
    }

    /** A video taller than wide. */
    public final boolean isPortraitVideo() {
        // Forwards to the session state's isPortraitSupported, or to a fresh state's answer when
        // there is no session.
        return getData().isPortraitSupported();
    }

    /** A listener of the events the scene publishes. */
    public final void addListener(com.alibaba.android.avbase.event.IEventListener listener) {
        // Goes through getScene, which logs "PM-getScene" when there is no session. A missing
        // session therefore produces two log lines: that one and "PM-addListener".
        ILiveScene scene = getScene();
        if (scene != null) {
            scene.addListener(listener);
        } else {
            LinkMicLog.log("PM-addListener");
        }
    }

    public final void removeListener(com.alibaba.android.avbase.event.IEventListener listener) {
        // A missing scene is logged only by getScene; this method adds no log of its own.
        ILiveScene scene = getScene();
        if (scene != null) {
            scene.removeListener(listener);
        }
    }

    /** The plug-ins of the scene played; null without a scene. */
    public final PluginManager getPluginManager() {
        ILiveScene scene = getScene();
        // Null either when there is no session or when the session's scene is null.
        return scene != null ? scene.getPluginManager() : null;
    }

    /** A plug-in of the scene: one its views added, else one of the scene's own. */
    public final <T> T getPlugin(Class<T> clazz) {
        ILiveScene scene = getScene();
        if (scene == null) {
            return null;
        }
        // The plug-in manager's plug-in is preferred. The scene's own getPlugin is used when that
        // manager is absent or returns null for the class.
        T plugin = scene.getPluginManager() != null ? scene.getPluginManager().getPlugin(clazz) : null;
        return plugin != null ? plugin : scene.getPlugin(clazz);
    }

    /** The viewer's id in the link mic's media session while linked; null otherwise. */
    private String mcsImUserId;

    /** Where the viewer's own link mic stands (the session's status): 0 none, 1 asked for, 2 linked with the anchor. */
    public final int getLinkMicState() {
        // Same value as getLinkMicStatus, including 0 when there is no session.
        return getLinkMicStatus();
    }

    /**
     * Read from the manager, not the session, so it survives createSession and destroy until it is
     * set again.
     */
    public final String getMcsImUserId() {
        return mcsImUserId;
    }

    /**
     * Accepts null, which is how a caller can clear the stored id.
     */
    public final void setMcsImUserId(String mcsImUserId) {
        this.mcsImUserId = mcsImUserId;
    }
}
