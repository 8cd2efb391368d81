/*
 * Resolves the host of a stream URL to IP addresses and delivers the result to a listener on the
 * main thread. A gray switch chooses the path. The newer path retries up to three times, 200 ms
 * apart, on a handler thread. The legacy path does one synchronous lookup on the calling thread.
 * Both paths register the host for HttpDNS pre-resolution and go through lookupIps, which uses
 * HttpDNS or local DNS depending on a feature flag. Local DNS results are filtered and reported
 * per address to a statistics sink.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.business.Ipv6NetworkHelper;
import com.alibaba.android.dingtalk.live.util.HandlerUtils;
import com.alibaba.android.dingtalkbase.utils.HttpDnsHelper;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.doraemon.Doraemon;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class IpResolver {
    public static final class IpResult {
        /**
         * May be null when local DNS found nothing usable; callers check both the result and this
         * array.
         */
        public final String[] ips;
        public final boolean fromHttpDns;

        IpResult(String[] ips, boolean fromHttpDns) {
            this.ips = ips;
            this.fromHttpDns = fromHttpDns;
        }
    }

    private IpResolver() {
    }

    public static void resolveHost(String url, ISupplyListener<IpResult> listener) {
        if (LiveGrayUtils.isPreResolveOptimized()) {
            // Empty URLs and URLs without a host still notify the listener, with null.
            if (TextUtils.isEmpty(url)) {
                postResult(null, listener);
                return;
            }
            String host = extractHost(url);
            if (host == null) {
                postResult(null, listener);
                return;
            }
            HttpDnsHelper.getInstance(Doraemon.getContext()).setPreResolveHosts(new String[]{host});
            // Three means at most three lookups: attempts use retries 3, 2 and 1, and only the
            // last failure posts null.
            resolveHostWithRetry(host, listener, 3);
            return;
        }
        resolveHostLegacy(url, listener);
    }

    static void resolveHostWithRetry(final String host, final ISupplyListener<IpResult> listener, final int retries) {
        // HttpDNS is not re-asked inside one attempt here; retries come from rescheduling this
        // method instead.
        final IpResult result = lookupIps(LiveGrayUtils.isLiveFeatureNotOff("use_http_dns"), host, false);
        if (result == null || result.ips == null || result.ips.length <= 0) {
            if (retries > 1) {
                HandlerUtils.postDelayedOnHandlerThread(new Runnable() {
                    @Override
                    public final void run() {
                        IpResolver.resolveHostWithRetry(host, listener, retries - 1);
                    }
                }, 200L);
            } else {
                postResult(null, listener);
            }
            // 3 - retries is the zero-based attempt index, so a failure on the second try (retries
            // 2) reports 1.
            LiveParseIpStatistician.commitEventState("scene_parse_host_ip_new", "1", 3 - retries);
            return;
        }
        postResult(result, listener);
        LiveParseIpStatistician.commitEventState("scene_parse_host_ip_new", "0", 3 - retries);
    }

    private static void postResult(final IpResult ipResult, final ISupplyListener<IpResult> listener) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                // The listener is called without a null check.
                listener.onGetResult(ipResult);
            }
        });
    }

    /**
     * Runs the lookup synchronously on the caller's thread, but still delivers the result through
     * the main handler.
     */
    private static void resolveHostLegacy(String url, final ISupplyListener<IpResult> listener) {
        String failState = "1";
        IpResult result = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                String host = extractHost(url);
                if (host != null) {
                    HttpDnsHelper.getInstance(Doraemon.getContext()).setPreResolveHosts(new String[]{host});
                    result = lookupIps(LiveGrayUtils.isLiveFeatureNotOff("use_http_dns"), host, true);
                }
            }
        } catch (Throwable th) {
            // Any Throwable notifies the listener with null and records a failure when the flag is
            // on, then is rethrown to the caller.
            if (listener != null) {
                MainHandler2.getHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onGetResult(null);
                    }
                });
            }
            if (LiveGrayUtils.isBugFix0526Enabled()) {
                LiveParseIpStatistician.commitEventState("scene_parse_host_ip", "1", 0);
            }
            throw th;
        }
        final IpResult lookupIps = result;
        if (listener != null) {
            MainHandler2.getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    listener.onGetResult(lookupIps);
                }
            });
        }
        if (LiveGrayUtils.isBugFix0526Enabled()) {
            // Success ("0") requires a non-empty ips array; a null result or empty array records
            // failState.
            LiveParseIpStatistician.commitEventState("scene_parse_host_ip", lookupIps != null && lookupIps.ips != null && lookupIps.ips.length > 0 ? "0" : failState, 0);
        }
    }

    static IpResult lookupIps(boolean useHttpDns, String host, boolean retryHttpDns) {
        // Returns null only for an empty host; otherwise always returns an IpResult, whose ips may
        // be null.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (!useHttpDns) {
            return new IpResult(filterIps(lookupLocalDns(host)), false);
        }
        return lookupHttpDns(host, retryHttpDns);
    }

    private static String[] resolveLocalIps(String host) {
        return filterIps(lookupLocalDns(host));
    }

    // Query HttpDNS (once more if allowed), then fall back to local DNS.
    private static IpResult lookupHttpDns(String host, boolean retryHttpDns) {
        // Runs at most twice: with retryHttpDns true, the first empty answer clears the flag and
        // loops; the next empty answer falls back to local DNS. HttpDNS answers are returned as
        // is, while local DNS answers go through filterIps.
        while (true) {
            String[] ips = Ipv6NetworkHelper.resolveByHttpDns(host);
            if (ips != null && ips.length != 0) {
                LogHelper.logLive("parse from HttpDNS get ips: ", Arrays.toString(ips));
                return new IpResult(ips, true);
            }
            if (!retryHttpDns) {
                LogHelper.logLive("parse from HttpDNS empty ips, retry localDns");
                return new IpResult(resolveLocalIps(host), false);
            }
            LogHelper.logLive("parse from HttpDNS empty ips, retry httpDns");
            retryHttpDns = false;
        }
    }

    private static String[] lookupLocalDns(String host) {
        try {
            String[] ips = null;
            // Only UnknownHostException is caught; any other exception propagates to the caller.
            InetAddress[] allByName = InetAddress.getAllByName(host);
            if (allByName != null && allByName.length > 0) {
                ips = new String[allByName.length];
                for (int i = 0; i < allByName.length; i++) {
                    ips[i] = allByName[i].getHostAddress();
                }
            }
            return ips;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            PlayIpStatistician.commitState(8);
            LogHelper.logLive("parse from localDns");
            return null;
        }
    }

    private static String[] filterIps(String[] ips) {
        // A null or empty input records state 1 and yields null; a list that ends up empty also
        // yields null, through listToArray.
        if (ips != null && ips.length != 0) {
            LogHelper.logLive("[filterIps] ips = ", DingTalkUtils.encrypt(Arrays.toString(ips)));
            return listToArray(filterValidIps(ips));
        }
        PlayIpStatistician.commitState(1);
        return null;
    }

    // Drops empty and loopback addresses.
    private static List<String> filterValidIps(String[] ips) {
        List<String> validIps = new ArrayList<>(ips.length);
        for (String ip : ips) {
            if (TextUtils.isEmpty(ip)) {
                PlayIpStatistician.commitState(1);
            } else if (ip.startsWith("127.0.0")) {
                PlayIpStatistician.commitState(2);
            } else {
                PlayIpStatistician.commitState(5);
                validIps.add(ip);
            }
        }
        return validIps;
    }

    private static String[] listToArray(List<String> list) {
        // Returns null rather than an empty array, so callers only need a null check.
        if (CollectionUtils3.isEmpty(list)) {
            return null;
        }
        return list.toArray(new String[0]);
    }

    static void prefetchHosts(HttpDnsHelper httpDnsHelper, String... urls) {
        // Reads exactly the first five entries, so urls must hold at least five; empty entries are
        // skipped, and each host is registered separately.
        for (int i = 0; i < 5; i++) {
            String url = urls[i];
            if (!TextUtils.isEmpty(url)) {
                Uri parse = Uri.parse(url);
                if (parse != null) {
                    httpDnsHelper.setPreResolveHosts(new String[]{parse.getHost()});
                }
            }
        }
    }

    private static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            LogHelper.logLive("refreshHost empty url");
            // Reports error 6005 only when a play object exists; with no play object the empty URL
            // is only logged.
            if (PlayerManager.SingletonHolder.getInstance().getData().playObject == null) {
                LogHelper.logLive("[parseIps] object = null");
                return null;
            }
            ErrorReporter.report(6005, "empty url");
            return null;
        }
        Uri parse = Uri.parse(url);
        if (parse != null) {
            String host = parse.getHost();
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        }
        LogHelper.logLive("[parseIps] host empty");
        return null;
    }
}
