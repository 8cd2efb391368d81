package com.selrovel.protocol.ipc;

import android.os.Bundle;

/**
 * The IPC bundle that asks for, or carries, the call stack of a request.
 */
public class CallStackConvert implements BundleType {

    public static boolean isMessageTypeValid(Bundle bundle) {
        return bundle != null && "type-cs".equals(bundle.getString("type-ipc-msg"));
    }
}
