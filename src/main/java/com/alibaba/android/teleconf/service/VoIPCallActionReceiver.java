/*
 * Starts a VoIP call when its broadcast arrives; the log calls this a notification click. The call
 * uses the parameters held by VoIPCallParams.getCurrent(), not anything in the received intent.
 */
package com.alibaba.android.teleconf.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppLogger;
import unnamed.VoIPCallLauncher;
import unnamed.VoIPCallParams;

public class VoIPCallActionReceiver extends BroadcastReceiver {
    private static final String TAG = VoIPCallActionReceiver.class.getSimpleName();
    
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            AppLogger.log("tele_conf", TAG, "Click notification to voip-call");
            // Each value is read from getCurrent() when the broadcast arrives, so the call uses
            // whatever parameters are current at that moment.
            long userId = VoIPCallParams.getCurrent().userId;
            String userName = VoIPCallParams.getCurrent().userName;
            String mediaId = VoIPCallParams.getCurrent().mediaId;
            boolean fromFlag = VoIPCallParams.getCurrent().fromFlag;
            boolean voipToPstn = VoIPCallParams.getCurrent().voipToPstn;

            // from carries fromFlag, and conf_voip_to_pstn carries the VoIP-to-PSTN flag.
            Bundle extras = new Bundle();
            extras.putLong("user_id", userId);
            extras.putString("user_name", userName);
            extras.putString("media_id", mediaId);
            extras.putBoolean("from", fromFlag);
            extras.putBoolean("conf_voip_to_pstn", voipToPstn);
            VoIPCallLauncher.startVoipCall(context, extras);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
