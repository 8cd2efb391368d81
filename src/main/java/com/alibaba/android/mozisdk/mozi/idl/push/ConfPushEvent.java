package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingModel;

/**
 * A push of the conference server, by type: 1 an invitation, 1001 a point-to-point signal that
 * came while offline, 1002 one that came online, 5 a system message of a conference.
 */
public class ConfPushEvent {
    public static final int TYPE_INVITE = 1;
    public static final int TYPE_P2P_OFFLINE_SIGNAL = 1001;
    public static final int TYPE_P2P_ONLINE_SIGNAL = 1002;
    public static final int TYPE_SYSTEM_MESSAGE = 5;

    public int eventType;
    public long pushTime;
    private String pushChannelName;

    public ConfPushEvent(int eventType) {
        this.eventType = eventType;
    }

    /** The channel the push came on (the long connection, or a vendor's push). */
    public String getPushChannelName() {
        return pushChannelName;
    }

    public void setPushChannelName(String pushChannelName) {
        this.pushChannelName = pushChannelName;
    }

    /** An invitation to a conference. */
    public static class ConfInvitePushEvent extends ConfPushEvent {
        public MoziConfInfoModel confInfo;
        public MoziConfUserModel inviter;
        public EngineType engineType = EngineType.Mcs;

        public ConfInvitePushEvent() {
            super(TYPE_INVITE);
        }
    }

    /** A signal of a point-to-point call. */
    public static class P2pOfflineSignalPushEvent extends ConfPushEvent {
        public MoziSignalingModel signalingMode;
        /** Bit 0: the signal also hangs up the call hangupConfId. */
        public int actionType;
        public String hangupConfId;

        public P2pOfflineSignalPushEvent() {
            super(TYPE_P2P_OFFLINE_SIGNAL);
        }
    }

    public static class P2pOnlineSignalPushEvent extends ConfPushEvent {
        public MoziSignalingModel signalingMode;

        public P2pOnlineSignalPushEvent() {
            super(TYPE_P2P_ONLINE_SIGNAL);
        }
    }

    /** A system message of one conference. */
    public static class ConfSystemMsgPushEvent extends ConfPushEvent {
        public String confId;
        public unnamed.SystemMessage message;

        public ConfSystemMsgPushEvent() {
            super(TYPE_SYSTEM_MESSAGE);
        }
    }
}
