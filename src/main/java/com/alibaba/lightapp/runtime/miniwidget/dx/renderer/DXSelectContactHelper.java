package com.alibaba.lightapp.runtime.miniwidget.dx.renderer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the contact picker for a mini widget and hands the people picked to its callback: the
 * picker's answer comes as a local broadcast, marked with this helper's own identify.
 */
public final class DXSelectContactHelper {

    /** The picker's broadcast of the people chosen. */
    static final String ACTION_CHOOSE = "com.workapp.choose.people.from.contact";

    public interface SelectContactCallback {
        void onSelectContact(List<UserIdentityObject> users);
    }

    final Context context;
    final String identify;
    SelectContactCallback callback;
    final BroadcastReceiver receiver = new ChooseReceiver();

    public DXSelectContactHelper(Activity activity) {
        this.context = activity;
        this.identify = "dx_select_contact_" + System.identityHashCode(this);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_CHOOSE));
    }

    /**
     * Opens the picker: one person or many (at most maxUsers), the selected and required people
     * ticked. The picker in this program asks for one person at least, and has no list of people
     * who can't be picked, so minUsers and the disabled people are not handed on.
     */
    public void startSelect(boolean multiple, int minUsers, int maxUsers, List<UserIdentityObject> selected,
            List<UserIdentityObject> disabled, List<UserIdentityObject> required) {
        if (!(context instanceof Activity)) {
            return;
        }
        ArrayList<UserIdentityObject> ticked = new ArrayList<>();
        if (selected != null) {
            ticked.addAll(selected);
        }
        if (required != null) {
            ticked.addAll(required);
        }
        ContactChooseRequest request = new ContactChooseRequest.Builder()
                .setMultiSelect(multiple)
                .setChooseMode(multiple ? 0 : 1)
                .setCountLimit(maxUsers)
                .setSelectedUsers(ticked)
                .setActivityIdentify(identify)
                .build();
        ContactInterface.getInterfaceImpl().chooseContacts((Activity) context, request);
    }

    /** The uids of a list of uids (numbers or their text); entries that are neither are skipped. */
    public static ArrayList<Long> parseUids(JSONArray array) {
        ArrayList<Long> uids = new ArrayList<>();
        if (array == null) {
            return uids;
        }
        for (Object item : array) {
            if (item instanceof Number) {
                uids.add(((Number) item).longValue());
            } else if (item instanceof String) {
                try {
                    uids.add(Long.parseLong(((String) item).trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return uids;
    }

    /** Adds the uids not in the list yet. */
    public static void mergeUids(ArrayList<Long> all, ArrayList<Long> uids) {
        if (uids == null) {
            return;
        }
        for (Long uid : uids) {
            if (!all.contains(uid)) {
                all.add(uid);
            }
        }
    }

    private final class ChooseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals(identify, intent.getStringExtra("activity_identify"))) {
                return;
            }
            ArrayList<UserIdentityObject> users = intent.getParcelableArrayListExtra("choose_user_identities");
            SelectContactCallback theCallback = callback;
            if (theCallback != null) {
                theCallback.onSelectContact(users);
            }
        }
    }
}
