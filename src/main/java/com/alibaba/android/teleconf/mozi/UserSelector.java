package com.alibaba.android.teleconf.mozi;

import android.app.Activity;

import unnamed.AppLogger;
import unnamed.SelectParams;

/**
 * Lets the person pick people for a conference. The people picker is in no file of the build (the
 * invite of ConfInviteMemberOperation meets the same gap): the pick is logged and the callback told
 * it was given up.
 */
public final class UserSelector {
    private static final UserSelector INSTANCE = new UserSelector();

    public static UserSelector getInstance() {
        return INSTANCE;
    }

    public void select(Activity activity, SelectParams params, SelectCallback callback) {
        AppLogger.log("mozi_conf", "UserSelector", "select: no people picker for "
                + (params == null ? null : params.title));
        if (callback != null) {
            callback.onCancel();
        }
    }
}
