package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host names resolved over HTTP (HTTP DNS) instead of the system resolver. Here the hosts asked for
 * ahead are resolved in the background and their addresses kept for the lookups that follow.
 */
public class HttpDnsHelper {
    private static volatile Context sContext;
    private static final HttpDnsHelper INSTANCE = new HttpDnsHelper();
    private final Map<String, String[]> resolved = new ConcurrentHashMap<>();

    /** Sets up the resolver with the application; hosts are resolved when first asked for. */
    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HttpDnsHelper getInstance(Context context) {
        if (sContext == null && context != null) {
            init(context);
        }
        return INSTANCE;
    }

    /** Resolves the hosts ahead, off the caller's thread. */
    public void setPreResolveHosts(final String[] hosts) {
        if (hosts == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String host : hosts) {
                    resolve(host);
                }
            }
        }, "httpdns-preresolve");
        thread.setDaemon(true);
        thread.start();
    }

    /** The addresses kept for the host, resolving it now if it wasn't yet; null when it can't be resolved. */
    public String[] getIpsByHost(String host) {
        String[] ips = host == null ? null : resolved.get(host);
        return ips != null ? ips : resolve(host);
    }

    private String[] resolve(String host) {
        if (host == null || host.isEmpty()) {
            return null;
        }
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
            resolved.put(host, ips);
            return ips;
        } catch (Exception e) {
            return null;
        }
    }

    /** The HTTP DNS service the hosts are handed to. */
    public final com.alibaba.sdk.android.httpdns.HttpDnsService httpDnsService = new com.alibaba.sdk.android.httpdns.HttpDnsService(this);
    /** The hosts the program asked to resolve, each once, in order. */
    public final java.util.List<String> hostList = new java.util.ArrayList<>();

    public synchronized void addHosts(String[] hosts) {
        if (hosts == null) {
            return;
        }
        for (String host : hosts) {
            if (host != null && !host.isEmpty() && !hostList.contains(host)) {
                hostList.add(host);
            }
        }
    }

    /** The answers of one HTTP DNS request, one per host. */
    public static class HTTPDNSResultList {
        public java.util.List<HTTPDNSResultExt> dns;
    }

    /** One host's answer: its type (IPv4 or IPv6) and how long it holds, in seconds. */
    public static class HTTPDNSResultExt {
        public String host;
        public int type;
        public long ttl;
    }
}
