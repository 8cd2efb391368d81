package com.alibaba.android.dingtalk.live.business;

import com.alibaba.doraemon.Doraemon;

import unnamed.ActivityUtils2;

/**
 * Tells IPv4 addresses from IPv6 ones, and the network the device is on, for the live's IPv6 statistics.
 */
public final class Ipv6NetworkHelper {
    private Ipv6NetworkHelper() {
    }

    /** Whether the text is a dotted IPv4 address ("10.0.0.1"). */
    public static boolean isIpv4(String address) {
        if (address == null) {
            return false;
        }
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    public static String getNetworkType() {
        return ActivityUtils2.getNetworkType(Doraemon.getContext());
    }
    private static final java.util.Set<String> FAILED_IPV6 = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    /** Told to go back to IPv4 addresses. */
    public interface Ipv6DowngradeCallback {
        void downgrade();
    }

    /** An IPv6 address that failed before is dropped for the IPv4 ones. */
    public static void checkIpv6(String ip, Ipv6DowngradeCallback callback) {
        if (ip != null && !isIpv4(ip) && FAILED_IPV6.contains(ip) && callback != null) {
            callback.downgrade();
        }
    }

    public static void markIpv6Failed(String ip) {
        if (ip != null && !isIpv4(ip)) {
            FAILED_IPV6.add(ip);
        }
    }
    /** The host's addresses as HTTP DNS gives them; null when it has none. */
    public static String[] resolveByHttpDns(String host) {
        return com.alibaba.android.dingtalkbase.utils.HttpDnsHelper.getInstance(Doraemon.getContext()).getIpsByHost(host);
    }

    /** A play error on the CDN address: an IPv6 one is not tried again. */
    public static void recordError(String ip) {
        markIpv6Failed(ip);
    }

    /** The live failed to play on the address: logged with the address's family. */
    public static void reportFailure(String ip) {
        unnamed.LogHelper.logLive("Ipv6NetworkHelper-reportFailure: ip=", ip, ", ipv4=", ip == null || isIpv4(ip));
    }
}
