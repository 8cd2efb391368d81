package com.selrovel.protocol.ipc;

import android.os.Bundle;

import com.selrovel.protocol.core.Response;

import java.util.Map;

/**
 * What the long-connection core asks of the process that owns the account: its auth data and
 * the notices it must pass on.
 */
public interface IProcessCallback {
    Map<String, String> getAuthHeaders();

    byte[] getAuthSyncContextInfo();

    Map<String, String> getExtras();

    long getMainOrgId();

    boolean onTokenInvalid(int pid);

    boolean onTokenRequired(int pid);

    boolean onNetChanged(int pid, Bundle bundle);

    void onReceiveResponse(Response response);

    int getXpnFlag(int defaultFlag);

    void startProcess(boolean start);
}
