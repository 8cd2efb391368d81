package com.alibaba.android.teleconf.mozi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

import unnamed.SelectParams;

/**
 * Lets the person pick people for a conference: the contact picker opens under the title, and the
 * people it hands back (its broadcast, marked with this pick's identify) go to the callback.
 */
public final class UserSelector {
    private static final UserSelector INSTANCE = new UserSelector();

    public static UserSelector getInstance() {
        return INSTANCE;
    }

    public void select(Activity activity, SelectParams params, final SelectCallback callback) {
        final String identify = String.valueOf(System.nanoTime());
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!identify.equals(intent.getStringExtra("activity_identify"))) {
                    return;
                }
                manager.unregisterReceiver(this);
                List<UserIdentityObject> users = intent.getParcelableArrayListExtra("choose_user_identities");
                if (callback != null) {
                    callback.onSelected(users);
                }
            }
        }, new IntentFilter("com.workapp.choose.people.from.contact"));
        ContactInterface.getInterfaceImpl().chooseContacts(activity, new ContactChooseRequest.Builder()
                .setTitle(params == null ? null : params.title)
                .setMultiSelect(params != null && params.multiSelect)
                .setActivityIdentify(identify)
                .build());
    }
}
