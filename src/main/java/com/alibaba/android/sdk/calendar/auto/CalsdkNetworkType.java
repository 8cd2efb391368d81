package com.alibaba.android.sdk.calendar.auto;

/**
 * The kind of network the device reports to the calendar SDK.
 */
public enum CalsdkNetworkType {
    NETWORK_TYPE_UNKNOWN
}
