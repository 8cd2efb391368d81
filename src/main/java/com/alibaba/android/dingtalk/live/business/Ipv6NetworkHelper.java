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
}
