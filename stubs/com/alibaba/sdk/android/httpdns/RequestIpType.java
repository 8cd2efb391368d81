// Stand-in for the HTTP DNS SDK's address family of a request (IPv4, IPv6 or both), which can't be had.
package com.alibaba.sdk.android.httpdns;

public enum RequestIpType {
    v4, v6, both
}
