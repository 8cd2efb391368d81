package com.selrovel.protocol.ipc;

import android.os.Bundle;

/**
 * The IPC bundle that asks for, or carries, the call stack of a request.
 */
public class CallStackConvert implements BundleType {

    public static boolean isMessageTypeValid(Bundle bundle) {
        return bundle != null && "type-cs".equals(bundle.getString("type-ipc-msg"));
    }

    /**
     * True when the bundle asks for the caller's stack, which it does by naming the url.
     */
    public static boolean shouldCatchCallStack(Bundle bundle) {
        return isMessageTypeValid(bundle) && bundle.getString("url") != null && bundle.getString("stack") == null;
    }

    public static String getUrlFromBundle(Bundle bundle) {
        return bundle == null ? null : bundle.getString("url");
    }

    public static Bundle callStack2Bundle(String url, String stack) {
        Bundle bundle = new Bundle();
        bundle.putString("type-ipc-msg", "type-cs");
        bundle.putString("url", url);
        bundle.putString("stack", stack);
        return bundle;
    }
}
