package com.alibaba.android.dingtalk.circle.profession.create;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.ArrayList;

/**
 * The people to mention in a post: the contact picker's answer (its receiver, {@code AtUserDelegate$1})
 * goes to the callback, with whether each name still needs its '@'.
 */
public class AtUserDelegate {
    public interface Callback {
        void onUsersChosen(boolean needAtSymbol, ArrayList<UserIdentityObject> users);
    }

    public final Context context;
    public Callback callback;
    public BroadcastReceiver receiver;
    /** False when the '@' was typed in the text already. */
    public boolean needAtSymbol;

    public AtUserDelegate(Context context) {
        this.context = context;
    }
}
