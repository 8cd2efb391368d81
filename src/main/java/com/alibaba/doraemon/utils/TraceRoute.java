package com.alibaba.doraemon.utils;

import android.content.Context;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Pings a host, or traces the route to it, over the Wi-Fi or the cellular interface. The ping and
 * traceroute engine (raw ICMP over a chosen interface) is not in the program: this plain stand-in
 * reads which interfaces the device has, and its ping fails and its traceroute ends with no hop
 * answering.
 */
public class TraceRoute {
    public enum InterfaceType { I_NONE, I_WLAN, I_CELLULAR, I_BOTH }

    private final Context context;
    private String url;
    private int maxTtl;
    private long waitTime;
    private long timeout;
    private boolean wifi;
    private boolean mobile;
    private RouteStateListener listener;

    public TraceRoute(Context context) {
        this.context = context;
    }

    /** Which of the device's interfaces are up: Wi-Fi ("wlan") and cellular ("rmnet", "ccmni"). */
    public static InterfaceType getLocalInterfaceType() {
        boolean wlan = false;
        boolean cellular = false;
        try {
            if (NetworkInterface.getNetworkInterfaces() != null) {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    String name = ni.getName();
                    if (!ni.isUp() || name == null) {
                        continue;
                    }
                    if (name.startsWith("wlan")) {
                        wlan = true;
                    } else if (name.startsWith("rmnet") || name.startsWith("ccmni")) {
                        cellular = true;
                    }
                }
            }
        } catch (IOException e) {
            return InterfaceType.I_NONE;
        }
        if (wlan && cellular) {
            return InterfaceType.I_BOTH;
        }
        return wlan ? InterfaceType.I_WLAN : cellular ? InterfaceType.I_CELLULAR : InterfaceType.I_NONE;
    }

    public void setWifiInterface() {
        wifi = true;
        mobile = false;
    }

    public void setMobileInterface() {
        mobile = true;
        wifi = false;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMaxTTL(int maxTtl) {
        this.maxTtl = maxTtl;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setRouteStateListener(RouteStateListener listener) {
        this.listener = listener;
    }

    /** Pings the host: without the engine it fails. */
    public void ping() {
        if (listener != null) {
            listener.taskStart();
            listener.taskError(new IOException("no ping engine for " + url));
        }
    }

    /** Traces the route to the host: without the engine no hop answers. */
    public void execute() {
        if (listener != null) {
            listener.taskStart();
            listener.taskEnd(new TraceRouteInfo(maxTtl, null, 0, false));
        }
    }
}
