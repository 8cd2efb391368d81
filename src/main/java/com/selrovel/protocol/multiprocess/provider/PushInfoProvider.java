/*
 * Lets other processes of the same app learn the pid of the process hosting this provider through
 * ContentProvider.call, while all data operations throw. initAuthority sets the static authority
 * and URI that callers address. call answers only get_pid, and only from callers whose uid
 * MultiProcessUtils does not flag as foreign.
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

import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.multiprocess.MultiProcessProvider;
import com.selrovel.protocol.multiprocess.MultiProcessUtils;

/**
 * Answers IPC calls asking for the pid of the process hosting this provider.
 */
public class PushInfoProvider extends ContentProvider implements MultiProcessProvider {

    public static String authority;
    public static Uri authorityUri;

    public static void initAuthority(Context context) {
        if (context == null) {
            return;
        }
        // Package a.b gives authority a.b.push_process.info; a null context leaves both static
        // fields unchanged.
        PushInfoProvider.authority = context.getPackageName() + ".push_process.info";
        PushInfoProvider.authorityUri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority);

    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        int appUid = Binder.getCallingUid();
        if (MultiProcessUtils.isForeignUid(getContext(), appUid)) {
            TraceLogger.i("Call %s from the other app: %d", method, appUid);
            StatisticsWorker.commitIPCExp(appUid);
            // Foreign callers are logged and counted, then passed to the base
            // ContentProvider.call, which returns null.
            return super.call(method, arg, extras);
        }
        if ("get_pid".equals(method)) {
            TraceLogger.i("Call %s with arg: %s ", method, arg);
            // The caller's extras Bundle is reused when present, so any keys it carried come back
            // alongside p_pid. A new Bundle is made only when none was sent.
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString("p_pid", String.valueOf(Process.myPid()));
            return extras;
        }
        // Any other method name, null included, falls through to the base implementation and
        // yields null.
        return super.call(method, arg, extras);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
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
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
