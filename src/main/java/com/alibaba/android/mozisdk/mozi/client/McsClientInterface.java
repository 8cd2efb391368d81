/*
 * Contract of a conference client as seen by the rest of the SDK. It covers connecting by token
 * and conference id, access to the underlying OwtClient and configuration, audio and cellular
 * strategies, and audio subscribe, publish and device switches. It also covers publishing, screen
 * casting, EGL resources, and lookup of remote streams and participants. Listeners implement the
 * nested McsClientObserver and register through addObserver to receive MCS events, participant and
 * stream changes, and signal disconnects. The interface also extends BeanProvider.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;

import com.alibaba.android.mozisdk.bean.BeanProvider;
import com.alibaba.android.mozisdk.mozi.client.publish.Publisher;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameDispatcher;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.mozi.client.subscribe.Subscriber;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.mozisdk.utils.Visitor;

import java.util.List;
import java.util.Map;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.cache.CachePool;

import owt.base.OwtSessionConfig;
import owt.conference.api.OwtClient;
import owt.conference.egl.EglPool;

import unnamed.ClientConfig2;
import unnamed.ClientOptions;
import unnamed.ComponentManager;
import unnamed.CameraAudioController;
import unnamed.RemoteParticipant;
import unnamed.FrameCache;

public interface McsClientInterface extends BeanProvider {

    /**
     * Returns nothing, so the caller learns the outcome only through the DDCallback.
     */
    void connect(String token, String confId, DDCallback callback);

    void disconnect();

    void ready();

    boolean hasMultiClient();

    boolean isConnected();

    boolean isDisconnected();

    long timeSinceDisconnect();

    boolean isFirstPacketReceived();

    Context getContext();

    String getConfId();

    String getToken();

    String getSelfPid();

    OwtClient getClient();

    OwtSessionConfig getConfig();

    ClientConfig2 getClientConfig();

    ClientOptions getOptions();

    ComponentManager getComponentManager();

    ClientSwitchProvider getSwitchProvider();

    /**
     * Takes any CachePool, for example a MoziCachePool, whose caches are keyed by entry class.
     */
    void setCachePool(CachePool cachePool);

    FrameCache getFrameQueue();

    /**
     * AudioSwitchStrategy values are read and written through this getter and setter pair.
     */
    AudioSwitchStrategy getAudioSwitchStrategy();

    void setAudioSwitchStrategy(AudioSwitchStrategy audioSwitchStrategy);

    /**
     * CellularStrategy values are read and written through this getter and setter pair.
     */
    CellularStrategy getCellularStrategy();

    void setCellularStrategy(CellularStrategy cellularStrategy);

    Subscriber getSubscriber();

    boolean isAudioSubscribeRequested();

    boolean isAudioSubscribed();

    /**
     * Subscribing reports back through a DDCallback, while unsubscribeAudio takes no callback.
     */
    void subscribeAudio(DDCallback callback);

    void unsubscribeAudio();

    /**
     * Uses the ForwardMode type from the subscribe package, read back by getAudioForwardMode.
     */
    void applyAudioForwardMode(ForwardMode mode);

    ForwardMode getAudioForwardMode();

    Publisher getPublisher();

    void enablePublishMediaParallel(boolean enable);

    ScreenCaster getScreenCaster();

    McsStreamFactory getStreamFactory();

    StreamProvider getLocalStreamProvider();

    boolean isAudioPublished();

    void enableAudioPlay(boolean enable);

    boolean isAudioPlayEnabled();

    void enableAudioRecord(boolean enable);

    boolean isAudioRecordEnabled();

    void grantAudioRecordPermission();

    void enableAudioVolumeMonitor(boolean enable);

    void enableVideoTrack(String streamId, boolean enable);

    void triggerPlayTone(int tone);

    CameraAudioController getMediaControl();

    EglBase.Context getEglContext();

    EglPool getEglPool();

    void addObserver(McsClientObserver clientEventObserver);

    void removeObserver(McsClientObserver clientEventObserver);

    /**
     * Three lookup styles: by stream id, getRemoteStream(Filter) yielding a single stream, and
     * getRemoteStreams(Filter) yielding a list. The no-argument getRemoteStreams takes no filter.
     */
    MoziRemoteStream getStream(String streamId);

    MoziRemoteStream getRemoteStream(Filter<MoziRemoteStream> filter);

    /**
     * Visitor form of the remote stream query, taking a Visitor instead of returning a list.
     */
    void visitRemoteStreams(Visitor<MoziRemoteStream> visitor);

    List<MoziRemoteStream> getRemoteStreams(Filter<MoziRemoteStream> filter);

    List<MoziRemoteStream> getRemoteStreams();

    MoziRemoteStream getSelfStream();

    void fireMcsEvent(McsEvent ev);

    McsVideoFrameDispatcher getFrameDispatcher();

    void visitRemoteParticipants(Visitor<RemoteParticipant> visitor);

    /**
     * Marked deprecated; visitRemoteParticipants and getParticipant(pid) are other ways to reach
     * the same participants.
     */
    @Deprecated
    List<RemoteParticipant> getRemoteParticipants();

    /**
     * Participants are looked up by pid; getParticipantStreams uses the same pid.
     */
    RemoteParticipant getParticipant(String pid);

    List<MoziRemoteStream> getParticipantStreams(String pid);

    /**
     * Takes a list of pids and returns nothing.
     */
    void queryParticipantInfo(List<String> pids);

    void collectStats(Map<String, String> data, Map<String, Double> stats);

    /**
     * The gain is a float applied to the stream named by its id.
     */
    void setStreamVolumeGain(String streamId, float gain);

    MoziRemoteStream getMcuStream();

    /**
     * Registered with addObserver and dropped with removeObserver. onSignalDisconnected carries an
     * int reason.
     */
    interface McsClientObserver {
        /**
         * mcs事件
         *
         * @param event 事件按照约定key提供
         */
        void onMcsEvent(final McsEvent event);

        /**
         * 加入房间事件
         *
         * @param participant 远端参与者
         */
        void onParticipantJoin(final RemoteParticipant participant);

        /**
         * 退出房间事件
         *
         * @param participant 远端参与者
         */
        void onParticipantLeave(final RemoteParticipant participant);

        /**
         * streamAdded事件
         *
         * @param stream 远端流
         */
        void onStreamAdded(final MoziRemoteStream stream);

        /**
         * streamRemoved事件
         *
         * @param stream 远端流
         */
        void onStreamRemoved(final MoziRemoteStream stream);

        /**
         * 当信令连接断开时触发,
         */
        void onSignalDisconnected(int reason);
    }
}
