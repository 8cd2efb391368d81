package com.alibaba.android.dingtalk.live.ui.replay;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.widget.RecordRateFrame;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCardExtensionObject;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.doraemon.Doraemon;

import java.util.HashMap;
import java.util.Map;

import unnamed.AnchorRelationStatusObject;
import unnamed.IntentExtras;
import unnamed.LiveSessionTimer;
import unnamed.ReplayData;
import unnamed.ReplayFloatWindowStrategy;

/**
 * The replay being played in this process: its live, play url and key, the player (a video kit)
 * and the choices that outlive one screen (play rate, barrage, background play). A live that
 * starts releases it.
 */
public final class ReplayManager {

    public static final class SingletonHolder {
        private static final ReplayManager INSTANCE = new ReplayManager();

        public static ReplayManager getInstance() {
            return INSTANCE;
        }
    }

    public interface ProgressCallback {
        void onProgress(int cur, int time, int total);
    }

    public interface IReplyCallback {
        void onInvokeStart();

        void toggleWindowSecurity(boolean protect);

        void onAnchorRelationDataChange(AnchorRelationStatusObject relation);

        void onCardExtensionDataChange(LiveRoomCardExtensionObject cardExtension);
    }

    /** The position each replay was left at, by live uuid, so a later open goes on from it. */
    private static final Map<String, Integer> SAVED_PROGRESS = new HashMap<>();

    public String uuid;
    public String cid;
    public String playUrl;
    public String liveKey;
    public Intent replayIntent;
    public ReplayData replayData;
    public RecordRateFrame.Rate playRate = RecordRateFrame.Rate.rate_1_0;
    public boolean barrageHidden;
    public boolean backgroundPlay;
    public boolean projectionActive;
    public int muteStatus;
    /** Where the server says the person stopped watching, in ms. */
    public long watchProgress;
    /** The replay's play flow tracer, and the resolver that retries its url by address. */
    public com.alibaba.android.dingtalk.live.business.holmes.PlayHolmesWorker mHolmesWorker;
    public final com.alibaba.android.dingtalk.live.httpdns.HttpDnsParse httpDnsParser = new com.alibaba.android.dingtalk.live.httpdns.HttpDnsParse();
    public LiveSessionTimer sessionTimer;
    public ProgressCallback progressCallback;
    public IReplyCallback replyCallback;
    private IVideoKit videoKit;
    /** The small window the replay goes on in once its screen leaves. */
    public final com.alibaba.android.dingtalk.live.ui.replay.floatwindow.IReplayFloatWindowStrategy floatWindowStrategy =
            new ReplayFloatWindowStrategy();
    private boolean released = true;
    private boolean visible;
    private boolean resumed;

    public static void saveProgress(String uuid, int progress) {
        if (!TextUtils.isEmpty(uuid)) {
            SAVED_PROGRESS.put(uuid, progress);
        }
    }

    public void init() {
        released = false;
        visible = true;
        if (sessionTimer == null) {
            sessionTimer = new LiveSessionTimer();
        }
        sessionTimer.setUuid(uuid);
    }

    public void handleIntent(Intent intent) {
        replayIntent = intent;
        String liveUuid = IntentExtras.getString(intent, "liveUuid");
        if (!TextUtils.isEmpty(liveUuid)) {
            uuid = liveUuid;
        }
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /** An empty url keeps the one set before (the intent's may be empty until the live's detail comes). */
    public void setPlayUrlAndKey(String url, String key) {
        if (!TextUtils.isEmpty(url)) {
            playUrl = url;
        }
        if (!TextUtils.isEmpty(key)) {
            liveKey = key;
        }
    }

    public IVideoKit createVideoKit() {
        if (videoKit == null) {
            videoKit = VideoKitInterface.getInstance().createVideoKit(Doraemon.getContext(), "dingtalk_liveReplay");
        }
        return videoKit;
    }

    public IVideoKit getVideoKit() {
        return videoKit;
    }

    /** Sets the play url and the chosen rate (property 10003) on the player and prepares it. */
    public void prepareVideo() {
        if (videoKit == null || TextUtils.isEmpty(playUrl)) {
            return;
        }
        videoKit.setVideoPath(playUrl);
        videoKit.setPropertyFloat(10003, playRate.rate);
        videoKit.setup();
    }

    /**
     * Starts the player. The first start of a replay goes on from where it was left in this
     * process, else from the server's watch progress.
     */
    public void startPlay() {
        if (videoKit == null) {
            return;
        }
        videoKit.start();
        if (!resumed) {
            resumed = true;
            Integer saved = SAVED_PROGRESS.get(uuid);
            int position = saved != null ? saved : (int) watchProgress;
            if (position > 0) {
                videoKit.seekTo(position);
            }
        }
        if (sessionTimer != null) {
            sessionTimer.markPlayStart();
        }
        if (replyCallback != null) {
            replyCallback.onInvokeStart();
        }
    }

    public void pausePlayback() {
        if (videoKit != null) {
            videoKit.pause();
        }
    }

    public boolean isPlaying() {
        return videoKit != null && videoKit.isPlaying();
    }

    /** The screen no longer holds the replay: it was released, or it plays on in the small window. */
    public boolean isReleased() {
        return released || floatWindowStrategy.isInSmall();
    }

    public void resetPlayer() {
        if (videoKit != null) {
            videoKit.release();
            prepareVideo();
        }
    }

    /** A replay with a watermark keeps its window from screenshots and recordings. */
    public void setWaterMask(boolean waterMask) {
        if (replyCallback != null) {
            replyCallback.toggleWindowSecurity(waterMask);
        }
    }

    public void toggleBackgroundPlay() {
        backgroundPlay = !backgroundPlay;
    }

    public boolean canEnterFloat() {
        return isInReplay();
    }

    /** The screen leaves; the replay goes on in the small window, where one may show. */
    public void exitFloatWindow() {
        visible = false;
        if (floatWindowStrategy.needShowSmallView()) {
            floatWindowStrategy.showSmallView();
        }
    }

    public boolean isInReplay() {
        return !released && videoKit != null;
    }

    public boolean isReplayActive() {
        return isInReplay();
    }

    public boolean isReplayVisible() {
        return visible;
    }

    public void close() {
        reset();
    }

    public void stopReplay() {
        reset();
    }

    public void release() {
        reset();
    }

    /** Releases the player and forgets the replay; the positions saved stay. */
    public void reset() {
        floatWindowStrategy.destroyFloatingWindow();
        if (videoKit != null) {
            videoKit.release();
            videoKit.destroy();
            videoKit = null;
        }
        uuid = null;
        cid = null;
        playUrl = null;
        liveKey = null;
        replayIntent = null;
        replayData = null;
        playRate = RecordRateFrame.Rate.rate_1_0;
        barrageHidden = false;
        backgroundPlay = false;
        projectionActive = false;
        muteStatus = 0;
        watchProgress = 0;
        sessionTimer = null;
        released = true;
        visible = false;
        resumed = false;
    }
}
