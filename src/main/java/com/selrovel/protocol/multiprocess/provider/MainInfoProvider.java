/*
 * Serves the main process's state to other processes of the same app through ContentProvider.call,
 * while query, insert, update, delete and getType all throw. A caller addresses the URI built by
 * initAuthority and invokes call with a method name. call first rejects callers whose uid
 * MultiProcessUtils flags as foreign, and requests that reach a process other than the main one.
 * It then reads values from IPCShareProxy, or forwards events to the IpcCallback held by
 * MultiProcessManager, and returns the answers as keys in a Bundle.
 */
package com.selrovel.protocol.multiprocess.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.ipc.IPCShareProxy;
import com.selrovel.protocol.multiprocess.MultiProcessManager;
import com.selrovel.protocol.multiprocess.MultiProcessProvider;
import com.selrovel.protocol.multiprocess.MultiProcessUtils;
import com.selrovel.protocol.multiprocess.IpcCallback;
import com.selrovel.protocol.multiprocess.SerializableMap;

import java.util.Map;

/**
 * Answers IPC calls from other processes with information held by the main process.
 */
public class MainInfoProvider extends ContentProvider implements MultiProcessProvider {

    /**
     * Set only by initAuthority, and null until that runs with a non-null context.
     */
    public static String authority;
    public static Uri authorityUri;

    public static void initAuthority(Context context) {
        if (context == null) {
            return;
        }
        MainInfoProvider.authority = context.getPackageName() + ".main_process.info";
        MainInfoProvider.authorityUri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Stays null for the three early exits below, so a caller sees null when it is foreign,
        // named no method, or reached a non-main process. Any other call gets a Bundle, which is
        // empty if the method is unknown or had nothing to return.
        Bundle result = null;
        int appUid = Binder.getCallingUid();
        // The uid check comes first, so foreign calls are logged and counted even when the method
        // name is empty.
        if (MultiProcessUtils.isForeignUid(getContext(), appUid)) {
            TraceLogger.i("Call %s from the other app: %d", method, appUid);
            StatisticsWorker.commitIPCExp(appUid);
            return null;
        }

        if (TextUtils.isEmpty(method)) {
            return result;
        }

        if (!IPCShareProxy.isMainProcess()) {
            return result;
        }

        TraceLogger.i("Call %s with arg: %s ", method, arg);
        result = new Bundle();
        // The pid is stored as a string under m_pid here, while the token and network branches
        // store an int under the same key, so readers must use the getter that matches the method.
        if ("get_pid".equals(method)) {
            result.putString("m_pid", String.valueOf(Process.myPid()));
        } else if ("get_auth_context".equals(method)) {
            final byte[] authSyncContext = IPCShareProxy.getAuthSyncContext();
            // Null or empty data leaves the key absent rather than storing an empty value, so
            // callers must check for a missing key.
            if (authSyncContext != null && authSyncContext.length > 0) {
                result.putByteArray("auth_context", authSyncContext);
            }
        } else if ("get_auth_headers".equals(method)) {
            final Map<String, String> authHeaders = IPCShareProxy.getAuthHeaders();
            if (authHeaders != null && !authHeaders.isEmpty()) {
                result.putSerializable("auth_headers", new SerializableMap(authHeaders));
            }
        } else if ("get_org_id".equals(method)) {
            result.putLong("org_id", IPCShareProxy.getMainOrgId());
        } else if ("receive_response".equals(method)) {
            // Needs both a non-empty message name in arg and a payload Bundle; otherwise nothing
            // is delivered and an empty Bundle comes back. This method never returns m_pid.
            if (!TextUtils.isEmpty(arg) && extras != null) {
                try {
                    IpcCallback ipcCallback = MultiProcessManager.getInstance(getContext())
                            .getIpcCallback();
                    if (ipcCallback != null) {
                        TraceLogger.i("%s msg %s ", method, arg);
                        ipcCallback.onReceive(arg, extras);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("get_extras".equals(method)) {
            final Map<String, String> extras1 = IPCShareProxy.getExtras();
            if (extras1 != null && !extras1.isEmpty()) {
                result.putSerializable("extras", new SerializableMap(extras1));
            }
        } else if ("get_xpn_flag".equals(method)) {
            result.putInt("xpn_flag", IPCShareProxy.getXpnFlag());
        } else if ("onTokenInvalid".equals(method)) {
            if (!TextUtils.isEmpty(arg)) {
                int appInstanceId = MultiProcessUtils.parseIntSafe(arg);
                // Only positive ids reach the callback. When parsing yields zero or less, the
                // result stays empty, which tells the caller nothing was dispatched.
                if (appInstanceId > 0) {
                    try {
                        IpcCallback ipcCallback = MultiProcessManager.getInstance(getContext())
                                .getIpcCallback();
                        if (ipcCallback != null) {
                            ipcCallback.onTokenInvalid(appInstanceId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Written after the try block, so m_pid is returned even if the callback threw
                    // or no callback is registered.
                    result.putInt("m_pid", Process.myPid());
                }
            }
        } else if ("onTokenRequired".equals(method)) {
            if (!TextUtils.isEmpty(arg)) {
                int appInstanceId = MultiProcessUtils.parseIntSafe(arg);
                if (appInstanceId > 0) {
                    try {
                        IpcCallback ipcCallback = MultiProcessManager.getInstance(getContext())
                                .getIpcCallback();
                        if (ipcCallback != null) {
                            ipcCallback.onTokenRequired(appInstanceId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result.putInt("m_pid", Process.myPid());
                }
            }
        } else if ("onNetChanged".equals(method)) {
            if (!TextUtils.isEmpty(arg) && extras != null) {
                // Unlike the token branches, the id is not range-checked here. The "info" bundle
                // may be null when extras lacks it, and both values go to the callback as they
                // are.
                int appInstanceId = MultiProcessUtils.parseIntSafe(arg);
                Bundle netChangeBundle = extras.getBundle("info");
                try {
                    IpcCallback ipcCallback = MultiProcessManager.getInstance(getContext())
                            .getIpcCallback();
                    if (ipcCallback != null) {
                        ipcCallback.onNetChanged(appInstanceId, netChangeBundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.putInt("m_pid", Process.myPid());
            }
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only call is served; every data operation throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
