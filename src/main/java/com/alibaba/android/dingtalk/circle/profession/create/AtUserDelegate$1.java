package com.alibaba.android.dingtalk.circle.profession.create;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.ArrayList;

/** Hears the contact picker's answer to the mention request and hands the people to the delegate. */
public final class AtUserDelegate$1 extends BroadcastReceiver {
    final AtUserDelegate delegate;

    public AtUserDelegate$1(AtUserDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"Circle_At_User_Choose_Contact_Identity_flag".equals(intent.getStringExtra("activity_identify"))) {
            return;
        }
        ArrayList<UserIdentityObject> users = intent.getParcelableArrayListExtra("choose_user_identities");
        if (delegate.callback != null) {
            delegate.callback.onUsersChosen(delegate.needAtSymbol, users);
        }
    }
}
