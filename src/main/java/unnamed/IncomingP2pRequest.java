package unnamed;

import com.alibaba.android.mozisdk.mozi.client.AccessInfo;

import org.webrtc.mozi.p2p.P2pSignaling;

/** A point-to-point call another person starts, as its signal push brought it. */
public final class IncomingP2pRequest {
    public String pushChannelName;
    public String callId;
    public String bizType;
    public P2pSignaling signaling;
    public AccessInfo accessInfo;
}
