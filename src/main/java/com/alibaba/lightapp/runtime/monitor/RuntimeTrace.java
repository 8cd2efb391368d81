package com.alibaba.lightapp.runtime.monitor;

import android.util.Log;

import unnamed.StringUtils2;

/** The container's trace log: a step of a flow (start, bridge calls) for a page, with its details. */
public final class RuntimeTrace {

    private RuntimeTrace() {
    }

    public static void trace(String flow, String url, Object... details) {
        Log.d("RuntimeTrace", StringUtils2.concat(flow, " ", url == null ? "" : url, " ", StringUtils2.concat(details)));
    }
}
