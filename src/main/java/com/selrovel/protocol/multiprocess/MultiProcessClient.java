/*
 * Implements the process callback by turning each request into a ContentResolver.call on the
 * provider at MainInfoProvider.authorityUri, naming the operation by a method string and reading
 * the answer out of the returned Bundle. Every call carries the caller's app uid, added by
 * MultiProcessUtils.attachAppUid, and the token and network notifications pass the pid as the
 * string argument. When the context is null, the provider returns no Bundle, or any Throwable is
 * thrown, the failure is logged and a fallback is returned: null, 0, false or the caller's
 * default. Starting and stopping the process is delegated to the MultiProcessManager instance for
 * the context.
 */
package com.selrovel.protocol.multiprocess;

import android.content.Context;
import android.os.Bundle;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.ipc.IProcessCallback;
import com.selrovel.protocol.ipc.MessageTools;
import com.selrovel.protocol.multiprocess.provider.MainInfoProvider;

import java.util.Map;

public class MultiProcessClient implements IProcessCallback {

    public Context context;

    public MultiProcessClient(Context context) {
        if(context != null) {
            // Keeps the application context rather than the given one, so an Activity is not held;
            // with a null argument the field stays null and every fetch below returns its fallback
            // without calling the provider.
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public Map<String, String> getAuthHeaders() {
        return fetchAuthHeaders();
    }

    @Override
    public byte[] getAuthSyncContextInfo() {
        return fetchAuthSyncContext();
    }

    @Override
    public Map<String, String> getExtras() {
        return fetchExtras();
    }

    @Override
    public long getMainOrgId() {
        return fetchMainOrgId();
    }

    @Override
    public boolean onTokenInvalid(int pid) {
        int value = notifyTokenInvalid(pid);
        // The provider's "m_pid" answer counts as handled only when positive; a missing key, null
        // Bundle or failure all give 0 and therefore false.
        return value > 0;
    }

    @Override
    public boolean onTokenRequired(int pid) {
        int value = notifyTokenRequired(pid);
        return value > 0;
    }

    @Override
    public boolean onNetChanged(int pid, Bundle bundle) {
        int value = notifyNetChanged(pid, bundle);
        return value > 0;
    }

    @Override
    public void onReceiveResponse(Response response) {
        // A single response may be split into several Bundles, each sent as its own provider call
        // under the same response id; null Bundles are skipped.
        if(response == null) return;
        String id = response.getId();
        for(Bundle bundle : MessageTools.message2Bundles(response)) {
            if(bundle == null) continue;
            forwardResponse(id, bundle);
        }
    }

    @Override
    public int getXpnFlag(int defaultFlag) {
        return fetchXpnFlag(defaultFlag);
    }

    @Override
    public void startProcess(boolean start) {
        if(start) {
            MultiProcessManager.getInstance(context).startProcess();
        } else {
            MultiProcessManager.getInstance(context).stopProcess();
        }
    }

    public final Map<String, String> fetchAuthHeaders() {
        try {
            if(context != null) {
                // The argument is empty and the extras hold only the app uid.
                Bundle bundle = context.getContentResolver().call(MainInfoProvider.authorityUri,
                        "get_auth_headers", "", MultiProcessUtils.attachAppUid(context, null));
                if(bundle != null) {
                    // A value of another type raises ClassCastException, which the catch below
                    // absorbs, so the method returns null.
                    SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("auth_headers");
                    if (serializableMap != null) {
                        return serializableMap.getMap();
                    }
                }
            }
        } catch (Throwable tr) {
            TraceLogger.e("Get auth headers exp", tr);
        }
        return null;
    }

    public final byte[] fetchAuthSyncContext() {
        try {
            if(context != null) {
                Bundle bundle = context.getContentResolver().call(MainInfoProvider.authorityUri,
                        "get_auth_context", "", MultiProcessUtils.attachAppUid(context, null));
                if(bundle != null) {
                    return bundle.getByteArray("auth_context");
                }
            }
        } catch (Throwable tr) {
            TraceLogger.e("Get auth sync context exp", tr);
        }
        return null;
    }

    public final Map<String, String> fetchExtras() {
        try {
            if(context != null) {
                Bundle bundle = context.getContentResolver().call(MainInfoProvider.authorityUri,
                        "get_extras", "", MultiProcessUtils.attachAppUid(context, null));
                if(bundle != null) {
                    SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("extras");
                    if (serializableMap != null) {
                        return serializableMap.getMap();
                    }
                }
            }
        } catch (Throwable tr) {
            TraceLogger.e("Get auth headers exp", tr);
        }
        return null;
    }

    public final long fetchMainOrgId() {
        try {
            if(context != null) {
                Bundle bundle = context.getContentResolver().call(MainInfoProvider.authorityUri,
                        "get_org_id", "", MultiProcessUtils.attachAppUid(context, null));
                if(bundle != null) {
                    // Missing key yields 0L, the same value returned on failure, so callers cannot
                    // tell "no org id" from an error.
                    return bundle.getLong("org_id", 0L);
                }
            }
        } catch (Throwable tr) {
            TraceLogger.e("Get auth sync context exp", tr);
        }
        return 0L;
    }

    public final int notifyTokenInvalid(int pid) {
        try {
            if (context != null) {
                Bundle bundle = context.getContentResolver().call(MainInfoProvider.authorityUri,
                        "onTokenInvalid", String.valueOf(pid), MultiProcessUtils.attachAppUid(context, null));
                if (bundle != null) {
                    return bundle.getInt("m_pid", 0);
                }
            }
        } catch (Throwable tr) {
            TraceLogger.e("Get auth headers exp", tr);
        }
        return 0;
    }

    public final int notifyTokenRequired(int pid) {
        try {
            if (context != null) {
                Bundle bundle = context.getContentResolver().call(MainInfoProvider.authorityUri,
                        "onTokenRequired", String.valueOf(pid), MultiProcessUtils.attachAppUid(context, null));
                if (bundle != null) {
                    return bundle.getInt("m_pid", 0);
                }
            }
        } catch (Throwable tr) {
            TraceLogger.e("Get auth headers exp", tr);
        }
        return 0;
    }

    public final void forwardResponse(String id, Bundle bundle) {
        try {
            if (context != null) {
                // The provider's reply is ignored, and the given Bundle itself is modified by
                // gaining the "app-uid" entry.
                context.getContentResolver().call(MainInfoProvider.authorityUri,
                        "receive_response", id, MultiProcessUtils.attachAppUid(context, bundle));
            }
        } catch (Throwable tr) {
            TraceLogger.e("Get auth sync context exp", tr);
        }
    }

    public final int fetchXpnFlag(int defaultFlag) {
        try {
            if(context != null) {
                Bundle bundle = context.getContentResolver().call(MainInfoProvider.authorityUri,
                        "get_xpn_flag", "", MultiProcessUtils.attachAppUid(context, null));
                if(bundle != null) {
                    // The default is used for a missing key as well as on failure, e.g.
                    // defaultFlag 5 with an unreachable provider returns 5.
                    return bundle.getInt("xpn_flag", defaultFlag);
                }
            }
        } catch (Throwable tr) {
            TraceLogger.e("Get auth sync context exp", tr);
        }
        return defaultFlag;
    }

    public final int notifyNetChanged(int pid, Bundle info) {
        try {
            if (context != null) {
                // The network info is nested under "info" so the uid entry added by attachAppUid
                // sits beside it rather than inside it; a null info is stored as null.
                Bundle arg = new Bundle();
                arg.putBundle("info", info);
                Bundle bundle = context.getContentResolver().call(MainInfoProvider.authorityUri,
                        "onNetChanged", String.valueOf(pid), MultiProcessUtils.attachAppUid(context, arg));
                if (bundle != null) {
                    return bundle.getInt("m_pid", 0);
                }
            }
        } catch (Throwable tr) {
            TraceLogger.e("Get auth headers exp", tr);
        }
        return 0;
    }

}
