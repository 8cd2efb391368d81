/*
 * Warms HTTPDNS for the live streaming host names so later playback can reach a resolved IP
 * without waiting. Two paths do this on a named background thread. The first pre-registers a fixed
 * host list with the HTTPDNS service. The second registers per-protocol host groups, then reads
 * back the resolved IPs into sets kept on this singleton. Both paths exit early when gray switches
 * turn HTTPDNS off for live.
 */
package com.alibaba.android.dingtalk.live.player;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.HttpDnsHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.sdk.android.httpdns.RequestIpType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.ActivityUtils2;
import unnamed.CollectionUtils3;
import unnamed.HttpDnsTracker;
import unnamed.LiveGrayUtils;
import unnamed.LogHelper;

public enum LiveHostIpResolver {
    /**
     * The single enum constant is the process-wide holder of the resolved IP sets and of the
     * once-only flag.
     */
    INSTANCE;
    private static final String THREAD = "LiveHostIpResolver";

    public final Set<String> getArtpIps() {
        // Null until doRetrieveIps has run with ARTP enabled.
        return mArtpIps;
    }

    public final Set<String> getFlvIps() {
        // Null until doRetrieveIps has run. Afterwards it holds the deduplicated IPs of FLV_HOSTS
        // followed by those of FLV_NEW_HOSTS.
        return mFlvIps;
    }

    private Set<String> mArtpIps;
    private Set<String> mFlvIps;
    /**
     * Guards only lazyPreResolveLiveHost; preResolveLiveHost ignores it.
     */
    private boolean mResolved;

    private static void addHostFrom(HttpDnsHelper httpDnsHelper, String... hosts) {
        // Empty or null host entries are skipped; every other host is added one by one.
        for (String host : hosts) {
            if (!TextUtils.isEmpty(host)) {
                httpDnsHelper.addHosts(new String[]{host});
            }
        }
    }

    public final void lazyPreResolveLiveHost() {
        if (mResolved) {
            return;
        }

        // The flag is set before the gray check. So when HTTPDNS is disabled at the first call,
        // later lazy calls return at once and never retry.
        mResolved = true;
        if (LiveGrayUtils.isLiveHttpDnsDisabled() || !LiveGrayUtils.isLiveFeatureNotOff("use_http_dns")) {
            return;
        }

        // Resolution runs off the caller's thread on the thread named by THREAD.
        ActivityUtils2.getThread(THREAD).start(new Runnable() {
            @Override
            public final void run() {
                doPreResolveLiveHost();
            }
        });
    }

    public final void preResolveLiveHost() {
        // Same gate as the lazy path, but no once-only flag, so each call schedules work again.
        if (LiveGrayUtils.isLiveHttpDnsDisabled() || !LiveGrayUtils.isLiveFeatureNotOff("use_http_dns")) {
            return;
        }

        ActivityUtils2.getThread(THREAD).start(new Runnable() {
            @Override
            public final void run() {
                // With the optimize switch on, only the fixed LIVE_HOSTS list is pre-registered.
                // Otherwise the per-group path also fills mArtpIps and mFlvIps.
                if (LiveGrayUtils.isLiveFeatureOnNonCached("optimize_http_dns_pre_resolve_android")) {
                    doPreResolveLiveHost();
                } else {
                    doRetrieveIps();
                }
            }
        });
    }

    private void doPreResolveLiveHost() {
        HttpDnsHelper httpDnsHelper = HttpDnsHelper.getInstance(Doraemon.getContext());
        // The copy is an ArrayList of all nine LIVE_HOSTS entries, the type setPreResolveHosts
        // takes.
        ArrayList<String> cloneList = new ArrayList<>(LiveHostIpResolver.LIVE_HOSTS.length);
        Collections.addAll(cloneList, LiveHostIpResolver.LIVE_HOSTS);
        // With no HTTPDNS service, nothing is registered, but the log line still runs.
        if (httpDnsHelper.httpDnsService != null && !CollectionUtils3.isEmpty(cloneList)) {
            // RequestIpType.both asks the service to pre-resolve both IPv4 and IPv6 addresses.
            httpDnsHelper.httpDnsService.setPreResolveHosts(cloneList, RequestIpType.both);
            httpDnsHelper.addHosts((String[]) cloneList.toArray(new String[0]));
        }
        LogHelper.logLive("LiveHostIpResolver-doPreResolveLiveHost");
    }

    private void doRetrieveIps() {
        HttpDnsHelper httpDnsHelper = HttpDnsHelper.getInstance(Doraemon.getContext());
        boolean artpEnabled = LiveGrayUtils.isArtpUrlEnabled();

        if (artpEnabled) {
            // ARTP hosts are registered only when the ARTP URL switch is on, matching the
            // conditional read below.
            addHostFrom(httpDnsHelper, ARTP_HOSTS);
        }

        addHostFrom(httpDnsHelper, FLV_HOSTS);
        addHostFrom(httpDnsHelper, FLV_NEW_HOSTS);
        addHostFrom(httpDnsHelper, RECORD_HOSTS);
        addHostFrom(httpDnsHelper, RTS_HOSTS);
        // The helper's whole hostList is pre-resolved and its timestamps recorded, not just the
        // groups added above.
        if (httpDnsHelper.httpDnsService != null && !CollectionUtils3.isEmpty(httpDnsHelper.hostList)) {
            httpDnsHelper.httpDnsService.setPreResolveHosts((ArrayList<String>) httpDnsHelper.hostList, RequestIpType.both);
            HttpDnsTracker.recordHostTimestamps(httpDnsHelper.hostList);
        }

        LogHelper.logLive("LiveHostIpResolver-doRetrieveIps: enablePreResolveHosts");
        if (artpEnabled) {
            // With ARTP off, mArtpIps keeps its previous value, null on the first run.
            mArtpIps = getIps(httpDnsHelper, ARTP_HOSTS);
        }

        // A new set replaces any previous one. For example, if one FLV host yields "a,b" and a new
        // host yields "b,c", mFlvIps is a,b,c.
        mFlvIps = getIps(httpDnsHelper, FLV_HOSTS);
        mFlvIps.addAll(getIps(httpDnsHelper, FLV_NEW_HOSTS));

        getIps(httpDnsHelper, RECORD_HOSTS);
    }

    private Set<String> getIps(HttpDnsHelper httpDnsHelper, String[] hosts) {
        // LinkedHashSet keeps first-seen order across hosts and drops repeated IPs.
        Set<String> hostSet = new LinkedHashSet<>(hosts.length);
        for (String host : hosts) {
            // Reads whatever the helper has resolved for the host so far; a host not yet resolved
            // may give null.
            String[] ipList = httpDnsHelper.getIpsByHost(host);
            addIps2Set(ipList, hostSet);
        }
        return hostSet;
    }

    private void addIps2Set(String[] ips, Set<String> ipSet) {
        // A null IP array adds nothing. Empty strings inside the array are skipped below.
        if (ips == null) {
            return;
        }

        for (String ip : ips) {
            if (!TextUtils.isEmpty(ip)) {
                ipSet.add(ip);
            }
        }
    }

    //直播底座对应的域名
    private static final String[] ARTP_HOSTS = {"artp-pre.stream.example", "artp.stream.example"};
    //FLV地址对应的域名
    private static final String[] FLV_HOSTS = {"flv-pre.cdn.example", "flv.cdn.example", "flv-lz.cdn.example", "flv-alt-pre.cdn.example"};
    private static final String[] FLV_NEW_HOSTS = {"live-bj.stream.example", "live-sh.stream.example", "live-sz.stream.example", "live-vip.stream.example"};
    //回放地址对应的域名
    private static final String[] RECORD_HOSTS = {"record-pre.cdn.example", "record.cdn.example", "record-lz.cdn.example", "record-alt-pre.cdn.example", "live-alt.cdn.example", "record-alt.cdn.example"};
    private static final String[] RTS_HOSTS = {"rts-bj.stream.example", "rts-sz.stream.example", "rts-sh.stream.example", "rts-vip.stream.example"};
    /**
     * Covers the FLV_NEW_HOSTS and RTS_HOSTS entries plus one record-domain host: nine in all.
     */
    private static final String[] LIVE_HOSTS = {"live-bj.stream.example", "live-sh.stream.example", "live-sz.stream.example", "live-vip.stream.example", "rts-bj.stream.example", "rts-sz.stream.example", "rts-sh.stream.example", "rts-vip.stream.example", "live-alt.cdn.example"};
}
