package com.alibaba.android.mcslive;

import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.mcslive.commands.CommandType;
import com.alibaba.android.mcslive.commands.CommandTypeV2;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mcslive.error.ErrorListener;
import com.alibaba.android.mcslive.services.CaptureService;
import com.alibaba.android.mcslive.services.PublishService;
import com.alibaba.android.mcslive.services.ScreencastService;
import com.alibaba.android.mcslive.services.SubscribeService;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.session.MediaControl;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.List;

import owt.base.utils.SdkStatsList;

import unnamed.ApplyMember;
import unnamed.LiveAcceptRequest;
import unnamed.CreateLiveParams;
import unnamed.JoinParams;
import unnamed.RejectReason;

/**
 * ILiveSession.
 */
public interface ILiveSession {
    // ---------------------------------------------------------------
    // ---------------------------  Data -----------------------------
    // ---------------------------------------------------------------

    /**
     * Get conf id
     */
    String getConfId();

    /**
     * Get live id
     */
    String getLiveId();

    /**
     * Get live stream id
     */
    String getLiveStreamId();

    /**
     * Get cid
     */
    String getCid();

    /**
     * Get end code
     */
    int getEndCode();

    /**
     * Get conf info
     */
    ConfInfo getConfInfo();

    /**
     * Get live url
     */
    String getLiveUrl();

    /**
     * Get mcs config
     */
    String getMcsConfig();

    /**
     * get peerUid
     */
    String getPeerUid();

    /**
     * @return session id
     */
    String getSessionId();

    /**
     * Get layout type
     */
    LiveInfo.LayoutType getLayoutType();

    /**
     * @return true if is multi link
     */
    boolean isMultiLink();

    /**
     * true if is uniform live
     */
    boolean isUniformLive();

    /**
     * Set liveInfo
     */
    void setLiveInfo(String confId, String liveId, String liveStreamId,
                     boolean isMultiLink);

    // --------------------------------------------------------------
    // ------------------------ Member ------------------------------
    // --------------------------------------------------------------

    /**
     * Get self member
     */
    LiveMember getSelf();

    /**
     * Get member with uid
     *
     * @param uid member uid
     */
    LiveMember getMember(String uid);

    /**
     * Get member by pid
     */
    LiveMember getMemberByPid(String uid);

    /**
     * Get All Members
     *
     * @return List of Members
     */
    List<LiveMember> getMembers();

    /**
     * Returns a single LiveMember matched by the filter. getMemberList takes the same Filter type
     * and returns a list.
     */
    LiveMember getMember(Filter<LiveMember> filter);

    /**
     * Remove member with uid
     */
    void removeMember(String uid);

    /**
     * Get main screen member
     */
    LiveMember getMainScreenMember();

    /**
     * Set switch to fans
     */
    void setSwitchToFans(boolean on);

    /*
     * Is switch to fans
     */
    boolean isSwitchToFans();

    /**
     * Is linker on
     *
     * @param userId the user id.
     */
    boolean isLinkerOn(String userId);

    /**
     * Add member listener
     */
    void addMemberListener(MemberListener l);

    /**
     * Remove member listener
     */
    void removeMemberListener(MemberListener l);

    /**
     * MemberSortListener
     */
    public static interface MemberSortListener {

        /**
         * When the members are sorted
         */
        void onMemberSorted();
    }

    /**
     * Add member sort listeners.
     */
    void addMemberSortListener(MemberSortListener listener);

    /**
     * Remove member sort listener
     */
    void removeMemberSortListener(MemberSortListener listener);

    /**
     * MemberChangeListener
     */
    public static interface MemberListener {

        /**
         * add new member
         */
        void onMemberAdd(LiveMember member);

        /**
         * remove old member
         */
        void onMemberRemove(LiveMember member);

        /**
         * member state
         */
        void onMemberStateChange(LiveMember.StateChangeEvent stateChange);
    }

    /*
      * Receive a command
      */
    public void receiveCommand(ConfCommand command);

    /**
     * Get UserStatus
     */
    int getUserStatus(String uid);

    /**
     * Remove UserStatus
     */
    void removeUserStatus(String uid);

    /**
     * Clear user status
     */
    void clearUserStatus();

    /**
     * Set UserStatus
     */
    void setUserStatus(String uid, Integer status);

    /**
     * Add member command listener
     */
    void addMemberCommandListener(MemberCommandListener l);

    /**
     * Remove member command listener
     */
    void removeMemberCommandListener(MemberCommandListener l);

    /**
     * Listeners receive a typed CommandTypeV2. The onMemberCommand receiver below takes a raw int
     * type and an action string instead.
     */
    public static interface MemberCommandListener {
        /**
         * User Member Command Listener
         */
        void onMemberCommand(String uid, CommandTypeV2 type);
    }

    /**
     * User Member Command Receiver
     */
    void onMemberCommand(String uid, int type, String action);

    // ---------------------------------------------------------------
    // ------------------- Interactions ------------------------------
    // ---------------------------------------------------------------

    void destroy(int reason);

    /**
     * Add Error listener
     */
    void addErrorListener(ErrorListener listener);

    /**
     * Remove Error listener
     */
    void removeErrorListener(ErrorListener listener);

    /**
     * State Listener
     */
    void addLiveStateListener(LiveStateListener listener);

    /**
     * Remove State Listener
     */
    void removeLiveStateListener(LiveStateListener listener);

    /**
     * Get current live state
     */
    LiveState getState();

    /**
     * Live States
     */
    public static enum LiveState {
        /**
         * ordinal() and compareTo follow declaration order. Inserting or reordering constants
         * shifts the ordinals of the states that follow.
         */
        Init,
        Creating,
        Incoming,
        Joining,
        Running,
        Ended
    }

    /**
     * Both the old and the new state are passed, so a listener can react to a specific transition
     * rather than only to the resulting state.
     */
    public static interface LiveStateListener {
        /**
         * Live State Change callback
         */
        void onStateChange(LiveState oldState, LiveState newState);
    }

    /**
     * PeerStateChangeListener
     */
    @Deprecated
    void addLiveMemberListener(LiveMemberWatcher.LiveMemberListener l);


    /**
     * PeerStateChangeListener
     */
    @Deprecated
    void removeLiveMemberListener(LiveMemberWatcher.LiveMemberListener l);

    /**
     * SDK Stats Listener
     */
    public static interface LiveSdkStatsListener {
        /**
         * Stats arrive as an SdkStatsList and are delivered to listeners added through
         * addLiveSdkStatsListener.
         */
        void onStats(SdkStatsList stats);
    }

    /**
     * Get Media Control
     */
    MediaControl getMediaControl();

    /**
     * Set Conference Media Flag
     */
    void setConfMediaFlag(int mediaFlag);

    /**
     * Add sdk stats listener
     */
    public void addLiveSdkStatsListener(LiveSdkStatsListener l);

    /**
     * Remove sdk stats listener
     */
    public void removeLiveSdkStatsListener(LiveSdkStatsListener l);

    // ---------------------------------------------------------------
    // -------------------------- Services ---------------------------
    // ---------------------------------------------------------------
    CaptureService getCaptureService();

    /**
     * Publishing, subscribing and screencasting each have their own service object, obtained from
     * the session.
     */
    PublishService getPublishService();

    SubscribeService getSubscribeService();

    ScreencastService getScreencastService();

    // ---------------------------------------------------------------
    // ------------------------- Lifecycle ---------------------------
    // ---------------------------------------------------------------

    /**
     * Terminate session
     */
    void terminate();

    // ---------------------------------------------------------------
    // ------------------------- Signal Service ----------------------
    // ---------------------------------------------------------------

    /**
     * Get API service
     */
    <T extends ApiService> T getAPI(Class<T> clz);

    /**
     * Get MCS Client
     */
    McsClientInterface getClient();

    // ---------------------------------------------------------------
    // ------------------------- Call Operations ---------------------
    // ---------------------------------------------------------------

    /**
     * Create a live cluster
     *
     * @param params   create params
     * @param callback callback
     */
    void createLive(CreateLiveParams params, DDCallback<StartLiveRspObject> callback);

    /**
     * This overload takes a StartLiveRspObject, the type delivered by createLive's callback. The
     * overload below takes a LiveInfoObject instead.
     */
    void onUniformLiveCreate(StartLiveRspObject data, DDCallback callback);

    /**
     * Join in a call
     *
     * @param joinParams json params
     * @param callback   callback
     */
    void join(JoinParams joinParams, DDCallback callback);

    /**
     * Accept an in coming call
     *
     * @param callback
     */
    void accept(LiveAcceptRequest acceptParam, DDCallback callback);

    /**
     * Reject an incoming call
     *
     * @param reason reject reason
     */
    void reject(RejectReason reason);

    /**
     * Leave call
     */
    void leave();

    /**
     * Leave call with user reason
     */
    void leave(int reason);

    /**
     * Same name as the StartLiveRspObject overload above. The argument type decides which one is
     * called.
     */
    void onUniformLiveCreate(LiveInfoObject info, DDCallback callback);

    /**
     * Unlike muteSelf, this takes no MuteType.
     */
    void muteSelfPassive(boolean muted);

    /**
     * Switch layout for remote view
     */
    public void switchLayout(String userId, String bid);

    // --------------------------------------------------------------
    // ---------------------- Publish Operations --------------------
    // --------------------------------------------------------------

    /**
     * Open Camera
     */
    public void toggleCamera(boolean open);

    /**
     * Open Camera
     */
    public void toggleCamera(boolean open, LiveMember.StateCause cause);

    /**
     * Deprecated. The toggleCamera overload with a LiveMember.StateCause is the remaining form.
     */
    @Deprecated
    void toggleCameraWithoutMute(boolean open, LiveMember.StateCause cause);

    /**
     * Switch Camera
     */
    public void switchCamera();

    /**
     * Switch Camera
     */
    void switchCamera(boolean front);

    /**
     * Mute self.
     * MuteType: video(1), audio(2).
     * MuteStatus: mute(1), unmute(2).
     */
    public void muteSelf(MuteType type, boolean muted);

    /**
     * Mute fans
     */
    void muteFans(CommandType type, List<Long> userIds);

    /**
     * Mute fans
     */
    void muteFans(CommandTypeV2 type, List<Long> userIds);

    /**
     * Open Mic
     */
    public void toggleMic(boolean open);

    /**
     * Open Mic
     */
    public void toggleMic(boolean open, LiveMember.StateCause cause);

    /**
     * Deprecated. It overloads toggleMic with ConfMember.StateCause, so toggleMic(open, null) is
     * ambiguous and does not compile without a cast to one of the two StateCause types. muteFans
     * has the same issue with a null CommandType or CommandTypeV2.
     */
    @Deprecated
    void toggleMic(boolean open, ConfMember.StateCause cause);

    /**
     * Video encoding(publish live) switch
     */
    void startPush();

    /**
     * Video encoding(publish live) switch
     */
    void stopPush();

    /**
     * Publish to live cluster
     */
    void publish(DDCallback callback);

    /**
     * Camera orientation
     */
    void setCameraDefaultFacing(boolean front);

    /**
     * setBeautyEnable
     */
    void setBeautyEnable(boolean enable);

    /**
     * isBeautyEnable
     */
    boolean isBeautyEnable();

    /**
     * isMicOpen
     */
    boolean isMicOpen();

    /**
     * isCameraFront
     */
    boolean isCameraFront();

    /**
     * isCameraOpen
     */
    boolean isCameraOpen();

    /**
     * changeLayoutType
     */
    void changeLayoutType(LiveInfo.LayoutType type, String bidLayout);

    /**
     * setVideoEncoderBitrate
     */
    void setVideoEncoderBitrate(long bps);

    /**
     * The list counterpart of getMember(Filter), using the same Filter type.
     */
    List<LiveMember> getMemberList(Filter<LiveMember> filter);

    /**
     * getLinkMicUserIds
     */
    List<Long> getLinkMicUserIds();

    /**
     * addLayoutChangeListener
     */
    void addLayoutChangeListener(LiveInfo.LayoutChangeListener l);

    /**
     * removeLayoutChangeListener
     */
    void removeLayoutChangeListener(LiveInfo.LayoutChangeListener l);

    /**
     * addApplyMemberListener
     */
    void addApplyMemberListener(LiveInfo.ApplyListChangeListener l);

    /**
     * removeApplyMemberListener
     */
    void removeApplyMemberListener(LiveInfo.ApplyListChangeListener l);

    /**
     * getApplyMemberList
     * get member of apply linkmic
     */
    List<ApplyMember> getApplyMemberList();

    /**
     * removeApplyMember
     */
    void removeApplyMember(String uid);

    /**
     * Called when a member joins the conf
     */
    void onMemberJoinConf(LinkMicConfUserModel conferenceMember);

    /**
     * whether linkmic numbers exceed max linkmic users
     */
    boolean hasUserExceedLimit();

    /**
     * startAudioShare
     */
    void startAudioShare(DDCallback<Object> callback);

    /**
     * stopAudioShare
     */
    void stopAudioShare();

    /**
     * startScreencast
     */
    void startScreencast(ScreenCaster.ScreenCastParams screenCastParams, DDCallback callback);

    /**
     * Resume push stream
     */
    void resumePushStream(String confId, String liveId, String liveStreamId,
        DDCallback<GetNewestConfInfoRspModel> callback);

    /**
     * code() gives the numeric value, and it is not the ordinal. VIDEO has ordinal 0 but code 1,
     * and AUDIO has ordinal 1 but code 2.
     */
    public static enum MuteType {

        // 1.video 2.audio
        VIDEO(1), AUDIO(2);
        /**
         * Set once in the constructor and never changed.
         */
        private final int mCode;

        /**
         * Read the numeric value through code(), not ordinal(). The two differ by one.
         */
        public final int code() {
            return mCode;
        }

        private MuteType(int code) {
            mCode = code;
        }
    }

    /**
     * MUTE is code 1 and UNMUTE is code 2. As with MuteType, the ordinals are 0 and 1.
     */
    public static enum MuteStatus {

        // 1.mute 2.unmute
        MUTE(1), UNMUTE(2);

        /**
         * Set once in the constructor and never changed.
         */
        private final int mCode;

        /**
         * Use this, not ordinal(), wherever the numeric value is needed.
         */
        public final int code() {
            return mCode;
        }

        private MuteStatus(int code) {
            mCode = code;
        }
    }

}
