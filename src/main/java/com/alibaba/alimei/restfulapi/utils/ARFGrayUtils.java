package com.alibaba.alimei.restfulapi.utils;

/** Staged switches of the mail REST framework's network layer. */
public final class ARFGrayUtils {

    private ARFGrayUtils() {
    }

    /** Requests go over IPv4; IPv6 is not rolled out. */
    public static boolean isUseIpv6() {
        return false;
    }
}
