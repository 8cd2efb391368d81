package com.alibaba.android.sdk.calendar.auto;

/**
 * Where a calendar SDK error comes from.
 */
public enum CalsdkErrorDomain {
    CALSDK_ERROR_DOMAIN_CLIENT,
    CALSDK_ERROR_DOMAIN_SERVER
}
