package com.selrovel.protocol.multiprocess;

import android.os.Bundle;

/**
 * Takes, in the main process, what the other processes send it through MainInfoProvider.
 */
public interface IpcCallback {
    void onReceive(String id, Bundle bundle);

    void onTokenInvalid(int appInstanceId);

    void onTokenRequired(int appInstanceId);

    void onNetChanged(int appInstanceId, Bundle info);
}
