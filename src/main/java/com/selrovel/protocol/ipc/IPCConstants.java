/*
 * Shared names for the IPC notify broadcast: its action, permission suffix, extra keys and method
 * values. Also defines the attribute key used to tag pending pushes when the client dies.
 */
package com.selrovel.protocol.ipc;

import com.selrovel.protocol.attribute.AttributeKey;

public interface IPCConstants {

    /**
     * Intent filter
     */
    String ACTION_IPC_NOTIFY = "com.selrovel.protocol.multiprocess.IPC_NOTIFY";
    /**
     * Appended to the app's package name to form the permission that broadcast receivers must
     * hold.
     */
    String PERMISSION_IPC_SUFFIX = ".permission.IPC";
    String KEY_IPC_CALL = "ipc-call";
    String KEY_TYPE = "type";
    String KEY_INFO = "info";
    String KEY_APP_UID = "app-uid";

    String METHOD_NOTIFY_NET_CHANGED = "onNetChanged";
    String METHOD_NOTIFY_TOKEN_INVALID = "onTokenInvalid";
    String METHOD_NOTIFY_TOKEN_REQUIRED = "onTokenRequired";
    String METHOD_NOTIFY_RESET = "onReset";
    String METHOD_NOTIFY_CALLBACK_DIED = "onCallbackDied";
    String METHOD_NOTIFY_HEARTBEAT = "onHeartbeat";

    /**
     * Set on pending push requests that are not flagged RETRY when the remote client dies.
     */
    AttributeKey<Boolean> CLIENT_DIED = AttributeKey.valueOf("client-died");

}
