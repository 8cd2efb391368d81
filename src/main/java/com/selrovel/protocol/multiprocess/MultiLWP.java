package com.selrovel.protocol.multiprocess;

import android.content.Context;
import android.os.Bundle;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.multiprocess.provider.PushInfoProvider;

/**
 * The long connection across the app's processes.
 */
public class MultiLWP {

    /**
     * Asks the push process for its pid through PushInfoProvider, and checks that this pid is
     * the running push process.
     */
    public static boolean isPushProcessAlive(Context context) {
        if (context == null) {
            return false;
        }
        try {
            if (PushInfoProvider.authorityUri == null) {
                PushInfoProvider.initAuthority(context);
            }
            Bundle bundle = context.getContentResolver().call(PushInfoProvider.authorityUri, "get_pid", "",
                    MultiProcessUtils.attachAppUid(context, null));
            if (bundle != null) {
                int pid = MultiProcessUtils.parseIntSafe(bundle.getString("p_pid"));
                return pid > 0 && MultiProcessUtils.isProcessMatch(context, "push", pid);
            }
        } catch (Throwable t) {
            TraceLogger.e("Get push pid exp", t);
        }
        return false;
    }
}
