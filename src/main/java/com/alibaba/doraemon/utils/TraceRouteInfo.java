package com.alibaba.doraemon.utils;

/** One hop of a traceroute (or a ping's answer): its ttl, address, time and whether it answered. */
public class TraceRouteInfo {
    private final int ttl;
    private final String ip;
    private final double ms;
    private final boolean successful;

    public TraceRouteInfo(int ttl, String ip, double ms, boolean successful) {
        this.ttl = ttl;
        this.ip = ip;
        this.ms = ms;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public double getMs() {
        return ms;
    }

    @Override
    public String toString() {
        return "TraceRouteInfo{ttl=" + ttl + ", ip=" + ip + ", ms=" + ms + ", successful=" + successful + "}";
    }
}
