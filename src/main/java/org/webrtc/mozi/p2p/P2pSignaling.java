package org.webrtc.mozi.p2p;

import java.util.Map;

/** One signalling message of a point-to-point call (an invite, its answer, a bye, ...). */
public final class P2pSignaling {
    public String type;
    public String method;
    public String callType;
    public String bizType;
    public String callId;
    public int cseq;
    public Peer from;
    public Peer to;
    public int statusCode;
    public String statusMsg;
    public Map<String, String> optionalFields;
    public String route;
    public int reasonCode;
}
