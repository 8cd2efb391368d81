package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;

/**
 * Host names resolved over HTTP (HTTP DNS) instead of the system resolver.
 */
public class HttpDnsHelper {
    private static volatile Context sContext;

    /** Sets up the resolver with the application; hosts are resolved when first asked for. */
    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
