package com.alibaba.android.mcslive;

import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One member of a live's link-mic conference: the anchor (role 2) or a viewer on the mic. Each
 * setter that changes a state tells the member's state listeners with a {@link StateChangeEvent};
 * setting the value it already has tells nobody.
 */
public class LiveMember {

    /** Attendance of a member; the server sends it as a number (1 invited, 2 in, 3 left, 4 refused, 5 removed). */
    public enum AttendState {
        Init(0), Inviting(1), Active(2), Leaved(3), InviteFailed(4), Kicked(5);

        private final int serverState;

        AttendState(int serverState) {
            this.serverState = serverState;
        }

        public int serverState() {
            return serverState;
        }

        public static AttendState fromServerState(int serverState) {
            for (AttendState state : values()) {
                if (state.serverState == serverState) {
                    return state;
                }
            }
            return Init;
        }
    }

    public enum StateType { Attend, Camera, Mic, FullScreen, ScreenShare, Publish, Role, SessionId, Sticky }

    /** Who made a state change: the member itself, another member, or the device only. */
    public enum StateCause { Unknown, Self, Other, LocalOnly }

    public enum PublishState { NotPublish, CameraPublish, ScreenPublished }

    /** A change of one state of one member. */
    public static class StateChangeEvent {
        public final LiveMember member;
        public final StateType type;
        public final StateCause cause;

        public StateChangeEvent(LiveMember member, StateType type, StateCause cause) {
            this.member = member;
            this.type = type;
            this.cause = cause;
        }
    }

    public interface StateChangeListener {
        void onStateChange(StateChangeEvent event);
    }

    private final UserAgent agent;
    private final boolean self;
    private String sessionId;
    private String streamId;
    private int role;
    private AttendState attendState = AttendState.Init;
    private int subStatus;
    private int pdpCode;
    private PublishState publishState = PublishState.NotPublish;
    private boolean publishing;
    private boolean micOpen;
    private boolean cameraOpen;
    private boolean fullScreen;
    private boolean screenSharing;
    private long joinTime;
    private final ValueExtension remoteExtension = new ValueExtension();
    private final List<StateChangeListener> listeners = new CopyOnWriteArrayList<>();

    public LiveMember(String uid, boolean self) {
        this(new UserAgent(uid), self);
    }

    public LiveMember(UserAgent agent, boolean self) {
        this.agent = agent;
        this.self = self;
    }

    public String getUid() {
        return agent == null ? null : agent.userId;
    }

    public UserAgent getAgent() {
        return agent;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        if (sessionId == null ? this.sessionId == null : sessionId.equals(this.sessionId)) {
            return;
        }
        this.sessionId = sessionId;
        notifyState(StateType.SessionId);
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        if (this.role == role) {
            return;
        }
        this.role = role;
        notifyState(StateType.Role);
    }

    /** The anchor of the live has role 2. */
    public boolean isHost() {
        return role == 2;
    }

    public AttendState getAttendState() {
        return attendState;
    }

    public void setAttendState(AttendState state) {
        setAttendState(state, subStatus, null, pdpCode);
    }

    public void setAttendState(AttendState state, int subStatus, StateCause cause) {
        setAttendState(state, subStatus, cause, pdpCode);
    }

    public void setAttendState(AttendState state, int subStatus, StateCause cause, int pdpCode) {
        boolean changed = this.attendState != state || this.subStatus != subStatus;
        this.attendState = state;
        this.subStatus = subStatus;
        this.pdpCode = pdpCode;
        if (changed) {
            notifyChange(StateType.Attend, cause);
        }
    }

    public PublishState getPublishState() {
        return publishState;
    }

    public void setPublishState(PublishState publishState) {
        if (this.publishState == publishState) {
            return;
        }
        this.publishState = publishState;
        notifyState(StateType.Publish);
    }

    /** Whether the member sends at least one stream. */
    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }

    public boolean hasVideoStream() {
        return publishing && cameraOpen;
    }

    public boolean isMicOpen() {
        return micOpen;
    }

    public void setMicOpen(boolean open) {
        setMicOpen(open, null);
    }

    public void setMicOpen(boolean open, StateCause cause) {
        if (micOpen == open) {
            return;
        }
        micOpen = open;
        notifyChange(StateType.Mic, cause);
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public void setCameraOpen(boolean open) {
        setCameraOpen(open, null);
    }

    public void setCameraOpen(boolean open, StateCause cause) {
        if (cameraOpen == open) {
            return;
        }
        cameraOpen = open;
        notifyChange(StateType.Camera, cause);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setIsFullScreen(boolean fullScreen) {
        if (this.fullScreen == fullScreen) {
            return;
        }
        this.fullScreen = fullScreen;
        notifyState(StateType.FullScreen);
    }

    public boolean isScreenSharing() {
        return screenSharing;
    }

    public void setIsScreenSharing(boolean screenSharing) {
        if (this.screenSharing == screenSharing) {
            return;
        }
        this.screenSharing = screenSharing;
        notifyState(StateType.ScreenShare);
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    /** Values the server keeps on this member (the sticky flag, say). */
    public ValueExtension getRemoteExtension() {
        return remoteExtension;
    }

    public void addStateChangeListener(StateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStateChangeListener(StateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners that the state of the given type changed. */
    public void notifyState(StateType type) {
        notifyChange(type, null);
    }

    private void notifyChange(StateType type, StateCause cause) {
        StateChangeEvent event = new StateChangeEvent(this, type, cause == null ? StateCause.Unknown : cause);
        for (StateChangeListener listener : listeners) {
            listener.onStateChange(event);
        }
    }

    @Override
    public String toString() {
        return "LiveMember{uid=" + getUid() + ", pid=" + sessionId + ", attend=" + attendState + "}";
    }
}
