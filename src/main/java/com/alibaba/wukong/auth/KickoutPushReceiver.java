package com.alibaba.wukong.auth;

import com.alibaba.wukong.idl.auth.models.KickoutModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import unnamed.DataUtils;

/**
 * Takes the server's kick-out push ("kickout"): the person it names, when signed in here, is
 * signed out (AuthManager.kickOut, which tells the app by its KICKOUT broadcast).
 */
public class KickoutPushReceiver extends ReceiverMessageHandler {

    public KickoutPushReceiver() {
        super("kickout", KickoutModel.class);
    }

    @Override
    public void onReceived(Object model, AckCallback callback) {
        KickoutModel kickout = (KickoutModel) model;
        if (kickout == null) {
            callback.failed("no kick-out");
            return;
        }
        AuthManager manager = AuthService.getInstance().getAuthManager();
        if (DataUtils.toLong(kickout.openId) == manager.getOpenId() && manager.isLoggedIn()) {
            manager.kickOut(kickout.message);
        }
        callback.success();
    }
}
