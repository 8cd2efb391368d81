package com.alibaba.android.mozisdk.conf;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One member of a conference. Each setter that changes a state tells the member's state listeners
 * (and the session's member listeners through them) with a {@link StateChangeEvent}; setting the
 * value it already has tells nobody.
 */
public class ConfMember {
    public static final int ROLE_NORMAL = 0;
    public static final int ROLE_COHOST = 1;
    public static final int ROLE_HOST = 2;
    /** The member who made the call; it leads the conference like a host. */
    public static final int ROLE_CALLER = 3;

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

    public enum StateType { Attend, AttendSubStatus, Camera, Mic, Orientation, Publish, Role, SessionId, Speaking, Sticky }

    /** Who made a state change: the member itself, another member, a rule, or the device only. */
    public enum StateCause { Unknown, Self, Other, LocalOnly, MuteAll, PstnMode, Rule }

    public enum PublishState { NotPublish, CameraPublish, ScreenPublished }

    /** A change of one state of one member. */
    public static class StateChangeEvent {
        public final ConfMember member;
        public final StateType type;
        public final StateCause cause;
        /** What else the change carries (for example the sub status before it, "k_pre_sub_code"). */
        public final Map<String, Object> extras = new HashMap<>();

        public StateChangeEvent(ConfMember member, StateType type, StateCause cause) {
            this.member = member;
            this.type = type;
            this.cause = cause;
        }

        public StateType getStateType() {
            return type;
        }

        public ConfMember getMember() {
            return member;
        }

        public StateType getType() {
            return type;
        }

        public StateCause getCause() {
            return cause;
        }

        public Map<String, Object> getExtras() {
            return extras;
        }
    }

    public interface StateChangeListener {
        void onStateChange(StateChangeEvent event);
    }

    /** Builds a member of a session. */
    public static class Builder {
        final IConfSession session;
        public String uid;
        public String sessionId;
        public int role;
        public AttendState attendState = AttendState.Init;

        public Builder(IConfSession session) {
            this.session = session;
        }

        public Builder setRole(int role) {
            this.role = role;
            return this;
        }

        public ConfMember build() {
            ConfMember member = new ConfMember(uid);
            member.sessionId = sessionId;
            member.role = role;
            member.attendState = attendState;
            return member;
        }
    }

    private final String uid;
    private final UserAgent agent;
    private String sessionId;
    private boolean self;
    private int role;
    private AttendState attendState = AttendState.Init;
    private int subCode;
    private PublishState publishState = PublishState.NotPublish;
    private boolean micOpen;
    private boolean cameraOpen;
    private int serverMicStatus;
    private int serverCameraStatus;
    private boolean focused;
    private boolean videoStream;
    private Orientation orientationState = Orientation.Unknown;
    private NetworkQuality networkQuality = NetworkQuality.Unknown;
    private final Map<String, Object> localExtension = new ConcurrentHashMap<>();
    private final List<StateChangeListener> listeners = new CopyOnWriteArrayList<>();

    public ConfMember(String uid) {
        this.uid = uid;
        this.agent = new UserAgent(uid);
    }

    /** A member known by uid only (not in the conference's list); self when it is the signed-in person. */
    public ConfMember(String uid, boolean self) {
        this(uid);
        this.self = self;
    }

    public String getUid() {
        return uid;
    }

    public UserAgent getAgent() {
        return agent;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        if (TextUtils.equals(this.sessionId, sessionId)) {
            return;
        }
        this.sessionId = sessionId;
        agent.participantId = sessionId;
        notifyChange(StateType.SessionId, StateCause.Unknown, null);
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        if (this.role == role) {
            return;
        }
        this.role = role;
        notifyChange(StateType.Role, StateCause.Unknown, null);
    }

    public boolean isHost() {
        return role == ROLE_HOST || role == ROLE_CALLER;
    }

    /** With {@code includeCohost}, a co-host counts as a host too. */
    public boolean isHost(boolean includeCohost) {
        return isHost() || (includeCohost && isCohost());
    }

    private final java.util.Map<String, unnamed.PermissionInfo> userPermissionInfos = new java.util.concurrent.ConcurrentHashMap<>();

    /** The member's permissions (speak, share, ...) as the permission service last told them. */
    public java.util.Map<String, unnamed.PermissionInfo> getUserPermissionInfos() {
        return userPermissionInfos;
    }

    public boolean isCohost() {
        return role == ROLE_COHOST;
    }

    public AttendState getAttendState() {
        return attendState;
    }

    public void setAttendState(AttendState state) {
        setAttendState(state, subCode, null);
    }

    /**
     * Sets the attendance and its sub status; a changed sub status alone is told as AttendSubStatus.
     * True when either changed.
     */
    public boolean setAttendState(AttendState state, int subCode, StateCause cause) {
        StateCause c = cause == null ? StateCause.Unknown : cause;
        int preSubCode = this.subCode;
        if (this.attendState != state) {
            this.attendState = state;
            this.subCode = subCode;
            notifyChange(StateType.Attend, c, preSubCode);
            return true;
        } else if (preSubCode != subCode) {
            this.subCode = subCode;
            notifyChange(StateType.AttendSubStatus, c, preSubCode);
            return true;
        }
        return false;
    }

    public int getSubCode() {
        return subCode;
    }

    public PublishState getPublishState() {
        return publishState;
    }

    public void setPublishState(PublishState publishState) {
        if (this.publishState == publishState) {
            return;
        }
        this.publishState = publishState;
        notifyChange(StateType.Publish, StateCause.Unknown, null);
    }

    public boolean isMicOpen() {
        return micOpen;
    }

    public void setMicOpen(boolean open, StateCause cause) {
        if (micOpen == open) {
            return;
        }
        micOpen = open;
        notifyChange(StateType.Mic, cause, null);
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public void setCameraOpen(boolean open, StateCause cause) {
        if (cameraOpen == open) {
            return;
        }
        cameraOpen = open;
        notifyChange(StateType.Camera, cause, null);
    }

    /** The camera of another member, opened or closed by a host for {@code reason}. */
    public void setVideoOpen(boolean open, String reason, StateCause cause) {
        if (cameraOpen == open) {
            return;
        }
        cameraOpen = open;
        notifyChange(StateType.Camera, cause, reason);
    }

    /** 1: the server holds the mic closed. */
    public int getServerMicStatus() {
        return serverMicStatus;
    }

    public void setServerMicStatus(int serverMicStatus) {
        this.serverMicStatus = serverMicStatus;
    }

    /** 1: the server holds the camera closed. */
    public int getServerCameraStatus() {
        return serverCameraStatus;
    }

    public void setServerCameraStatus(int serverCameraStatus) {
        this.serverCameraStatus = serverCameraStatus;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        if (this.focused == focused) {
            return;
        }
        this.focused = focused;
        notifyChange(StateType.Sticky, StateCause.Unknown, null);
    }

    public boolean hasVideoStream() {
        return videoStream;
    }

    public void setHasVideoStream(boolean videoStream) {
        this.videoStream = videoStream;
    }

    public Orientation getOrientationState() {
        return orientationState;
    }

    public void setOrientationState(Orientation orientation) {
        if (orientationState == orientation) {
            return;
        }
        orientationState = orientation;
        notifyChange(StateType.Orientation, StateCause.Unknown, null);
    }

    public NetworkQuality getNetworkQuality() {
        return networkQuality;
    }

    public void updateNetworkQuality(NetworkQuality quality) {
        this.networkQuality = quality;
    }

    /** Values the device keeps on this member; never sent to the server. */
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    public void addStateChangeListener(StateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStateChangeListener(StateChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyChange(StateType type, StateCause cause, Object extra) {
        StateChangeEvent event = new StateChangeEvent(this, type, cause == null ? StateCause.Unknown : cause);
        if (type == StateType.Attend || type == StateType.AttendSubStatus) {
            event.extras.put("k_pre_sub_code", extra);
        } else if (extra != null) {
            event.extras.put("reason", extra);
        }
        for (StateChangeListener listener : listeners) {
            listener.onStateChange(event);
        }
    }

    @Override
    public String toString() {
        return "ConfMember{uid=" + uid + ", pid=" + sessionId + ", attend=" + attendState + "}";
    }
}
