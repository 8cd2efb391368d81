/*
 * Final main-handler step of an avatar update: it saves the profile extension twice, once without
 * and once with its uid, broadcasts PROFILE_CHANGED locally, then notifies the listener.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import unnamed.AccountManager2;
import unnamed.AppContextHolder3;

final class ContactInterfaceImpl$21$1$1 implements Runnable {
    final ContactInterfaceImpl$21$1 outer;

    ContactInterfaceImpl$21$1$1(ContactInterfaceImpl$21$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        AccountManager2.getInstance().saveProfileExtension(outer.outer.profile);
        AccountManager2.getInstance().saveProfileExtension(outer.outer.profile, outer.outer.profile.uid);
        Intent intent = new Intent("com.workapp.PROFILE_CHANGED");
        // Both this extra and the listener get the raw upload mediaId, not the HTTP URL now held
        // in profile.avatarMediaId.
        intent.putExtra("media_id", outer.outer.mediaId);
        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(intent);
        outer.outer.listener.onDataReceived(outer.outer.mediaId);
    }
}
