package com.alibaba.lightapp.runtime.miniwidget.dx.renderer;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger10;

/**
 * Hears the profiles of the people a widget's picker starts with, and opens the picker with them as
 * the selected, disabled and required people. When they can't be had, the picker opens with none.
 */
public final class DXSelectContactHelper$2 implements ApiEventListener<List<UserProfileObject>> {
    private final DXSelectContactHelper helper;
    private final ArrayList<Long> selectedUids;
    private final ArrayList<Long> disabledUids;
    private final ArrayList<Long> requiredUids;
    private final boolean multiple;
    private final int minUsers;
    private final int maxUsers;

    public DXSelectContactHelper$2(DXSelectContactHelper helper, ArrayList<Long> selectedUids,
            ArrayList<Long> disabledUids, ArrayList<Long> requiredUids, boolean multiple, int minUsers, int maxUsers) {
        this.helper = helper;
        this.selectedUids = selectedUids;
        this.disabledUids = disabledUids;
        this.requiredUids = requiredUids;
        this.multiple = multiple;
        this.minUsers = minUsers;
        this.maxUsers = maxUsers;
    }

    @Override
    public void onDataReceived(List<UserProfileObject> profiles) {
        Map<Long, UserIdentityObject> users = new HashMap<>();
        if (profiles != null) {
            for (UserProfileObject profile : profiles) {
                if (profile != null) {
                    users.put(profile.uid, UserIdentityObject.getUserIdentityObject(profile));
                }
            }
        }
        helper.startSelect(multiple, minUsers, maxUsers, pick(users, selectedUids), pick(users, disabledUids),
                pick(users, requiredUids));
    }

    @Override
    public void onException(String code, String reason) {
        Logger10.e("DXSelectContactHelper", "fetch users failed ", code, " ", reason);
        helper.startSelect(multiple, minUsers, maxUsers, null, null, null);
    }

    @Override
    public void onProgress(List<UserProfileObject> data, int progress) {
    }

    private static List<UserIdentityObject> pick(Map<Long, UserIdentityObject> users, List<Long> uids) {
        List<UserIdentityObject> picked = new ArrayList<>();
        for (Long uid : uids) {
            UserIdentityObject user = users.get(uid);
            if (user != null) {
                picked.add(user);
            }
        }
        return picked;
    }
}
