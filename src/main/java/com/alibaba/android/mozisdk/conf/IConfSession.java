package com.alibaba.android.mozisdk.conf;

import android.view.KeyEvent;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.biz.ConfBizDelegate;
import com.alibaba.android.mozisdk.conf.config.ClientConfig;
import com.alibaba.android.mozisdk.conf.service.RenderService;
import com.alibaba.android.mozisdk.conf.service.SubscribeService;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.mozi.session.MediaControl;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.conf.service.CaptureService;
import com.alibaba.android.mozisdk.conf.service.ConfBusinessService;
import com.alibaba.android.mozisdk.conf.service.ConfLockService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.CellularStrategy;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.List;

import owt.base.OwtSessionConfig;
import owt.base.api.IAudioDeviceCtl;

import unnamed.AcceptRequest;
import unnamed.InviteRequest;
import unnamed.PublishStats;
import unnamed.RejectReason;
import unnamed.SavedCameraStatus;
import unnamed.SessionMemberManager;
import unnamed.StatusReportModel;

/** A conference session: its state, its members and streams, and the calls that change them. */
public interface IConfSession {

    enum ConfState {
        Init, Creating, Calling, Incoming, Joining, Running, Ended
    }

    /** How the session came about: made by a call, by joining, or by an incoming call. */
    enum ConfCause {
        Unknown, Call, Join, Incoming
    }

    interface ConfStateListener {
        void onStateChange(ConfState from, ConfState to);
    }

    interface MemberListener {
        void onMemberAdd(ConfMember member);

        void onMemberRemove(ConfMember member);

        void onMemberStateChange(ConfMember.StateChangeEvent event);
    }

    interface SyncConfInfoListener {
        void onSyncConferenceInfoStart();

        void onSyncConferenceInfoFinish();
    }

    interface ConfChangeListener {
        void onBizTypeChange(String oldBizType, String newBizType);

        void onLockStatusChange(ConfInfo.LockStatus oldStatus, ConfInfo.LockStatus newStatus);
    }

    interface SessionEventListener {
        void onEvent(Event event);

        void onServerDisconnected();
    }

    interface StreamListener {
        void onStreamAdd(ConfStream stream);

        void onStreamRemove(ConfStream stream);
    }

    interface MediaStateListener {
        void onConfMediaFlagChange(int oldFlag, int newFlag);
    }

    // State
    ConfState getState();

    /** Milliseconds since the session entered {@code state}, or -1 if it never did. */
    long timeSinceState(ConfState state);

    ConfCause getCause();

    void addConfStateListener(ConfStateListener listener);

    void removeConfStateListener(ConfStateListener listener);

    void addSessionEventListener(SessionEventListener listener);

    void removeSessionEventListener(SessionEventListener listener);

    void addMediaStateListener(MediaStateListener listener);

    void removeMediaStateListener(MediaStateListener listener);

    void addConfChangeListener(ConfChangeListener listener);

    void removeConfChangeListener(ConfChangeListener listener);

    List<ConfChangeListener> getConfChangeListeners();

    // What the session is
    String getConfId();

    ConfType getConfType();

    /** The participant id of self in the media room. */
    String getSessionId();

    ConfInfo getConfInfo();

    SessionConfig getSessionConfig();

    EngineType getEngineType();

    ConfPreset getConfPreset();

    int getEndedCode();

    boolean isCallEach();

    /** A session made ahead (a blank or call-each session) does its work once activated. */
    void setActivated(boolean activated);

    boolean isLargeConf();

    boolean isLargeConf(boolean check);

    /** Values kept on this device only. */
    ValueExtension getLocalExtension();

    /** Values the conference shares with all its members. */
    ValueExtension getRemoteExtension();

    // Members
    ConfMember getSelf();

    ConfMember getCaller();

    ConfMember getInviter();

    /** The other member of a one-to-one talk. */
    ConfMember getRemoteMember();

    ConfMember getMember(String uid);

    ConfMember getMember(Filter<ConfMember> filter);

    ConfMember getMemberByPid(String pid);

    /** Members kept by {@code filter}; all members for a null filter. */
    List<ConfMember> getMemberList(Filter<ConfMember> filter);

    void addMemberListener(MemberListener listener);

    void removeMemberListener(MemberListener listener);

    void addSyncConfInfoListener(SyncConfInfoListener listener);

    void removeSyncConfInfoListener(SyncConfInfoListener listener);

    // Streams
    void addStreamListener(StreamListener listener);

    void removeStreamListener(StreamListener listener);

    ConfStream getStream(String streamId);

    List<ConfStream> getStreamList(ConfMember member);

    // Local media
    boolean isMicOpen();

    void toggleMic(boolean isOpen);

    void toggleMic(boolean isOpen, ConfMember.StateCause cause);

    boolean isCameraOpen();

    void toggleCamera(boolean isOpen);

    void toggleCamera(boolean isOpen, ConfMember.StateCause cause);

    void switchCamera();

    void enableAudioPlay(boolean enable);

    void enableAudioRecord(boolean enable);

    AudioType getPreferAudioType();

    void setConfMediaFlag(int mediaFlag);

    void setCellularStrategy(CellularStrategy strategy);

    CellularStrategy getCellularStrategy();

    /** A volume or headset key pressed while the session is shown; true if the session used it. */
    boolean processKeyEvent(int keyCode, KeyEvent event);

    void reportSelfStatus(Integer... operations);

    void reportSelfStatus(StatusReportModel reportModel);

    void reject(RejectReason reason);

    /** Takes the conference as the server sent it (members, flags, values). */
    void syncConfInfo(MoziConfInfoModel info);

    // Life
    void makeCall(DDCallback<Void> callback);

    void leave();

    void leave(int reason);

    void terminate();

    void terminate(int code);

    void destroy();

    // Calling, joining and answering
    /** Takes the callees, title and preset of a call to make; only the first request counts. */
    void prepareCall(CreateConfRequest request);

    void makeCall(CreateConfRequest request, DDCallback callback);

    /** The conference the server made for this call (room, access); the call then joins it. */
    void setCreateResult(CreateConfResultObject result);

    /** Connects the media as soon as the conference is made (an incoming call shown at once). */
    void connectOnCreate();

    void join(JoinConfRequest request, DDCallback callback);

    void accept(AcceptRequest request, DDCallback callback);

    void invite(InviteRequest inviteRequest, DDCallback callback);

    void switchBizType(String biz);

    /** Decided once a session: whether it runs as a large conference. */
    void setLargeConf(boolean isLargeConf);

    void syncConfInfo(MoziConfInfoModel info, boolean updateBiz);

    MoziConfInfoConfigModel getConfInfoConfig();

    void setConfInfoConfig(MoziConfInfoConfigModel config);

    String getConfConfig();

    void setConfRpcService(IConfRpcService service);

    // Members and streams
    SessionMemberManager getSessionMembers();

    boolean updateSubStatus(ConfMember.AttendState state, int subStatus);

    void queryParticipantInfo(String pid);

    ConfMember getPublisher(String streamId);

    ConfMember getStreamSource(ConfStream confStream);

    List<ConfStream> getStreamList(UserAgent userAgent);

    void toggleMemberVideo(Filter<ConfMember> filter, boolean cameraOpen, String reason, ConfMember.StateCause cause);

    void sendCommand(ConfCommand command, DDCallback callback);

    void receiveCommand(ConfCommand command);

    void addFrameListener(ConfMember member, VideoFrameListener frameListener);

    void removeFrameListener(ConfMember member, VideoFrameListener frameListener);

    // Local media
    void startPreview(IConfRender render, DDCallback callback);

    void toggleCamera(boolean isOpen, ConfMember.StateCause cause, DDCallback callback);

    void switchCamera(boolean front);

    void setCameraOrientation(int orientation);

    void saveMediaStatus(SavedCameraStatus cameraStatus);

    void restoreSaveStatus();

    void grantAudioRecordPermission();

    void enablePublish(boolean enable);

    void playTone(int type, boolean play);

    void setConfMediaFlag(int mediaFlag, long timestamp);

    void reportSelfStatus(StatusReportModel reportModel, DDCallback<MoziUserStatusChangeResultModel> callback);

    NetworkType getNetworkType();

    NetworkQuality getNetworkQuality();

    String getServerIp();

    PublishStats getSessionRecord();

    String getLogDirPath();

    ClientConfig getClientConfig();

    OwtSessionConfig getOwtSessionConfig();

    SubscribeService getSubscribeService();

    RenderService getRenderService();

    MediaControl getMediaControl();

    IAudioDeviceCtl getAudioDeviceCtl();

    // Services
    <T extends ApiService> T getAPI(Class<T> type);

    ConfBizDelegate getConfBizDelegate();

    ConfBusinessService getConfBusinessService();

    IConfRpcService getConfRpcService();

    ConfLockService getConfLockService();

    ScreencastService getScreencastService();

    CaptureService getCaptureService();

    PublishService getPublishService();

    AccessInfo getAccessInfo();

    /** The media client of the session, whichever engine it runs on. */
    RtcClient getClient();

    /** The client of the MCS media engine; null on another engine or before the media connects. */
    McsClientInterface getMcsClient();

    /** Commands of the handler's type that reach this session go to the handler. */
    void registerCommandReceiver(unnamed.BaseCommandHandler commandReceiver);

    void unregisterCommandReceiver(unnamed.BaseCommandHandler commandReceiver);

    /** Runs the action once the session's leave is answered (at once if it was already). */
    void waitLeaveFinish(Runnable action);
}
