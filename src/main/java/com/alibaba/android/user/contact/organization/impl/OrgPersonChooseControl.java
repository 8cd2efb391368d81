package com.alibaba.android.user.contact.organization.impl;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The people a picker has chosen, up to its limit, beside those it was asked to show as chosen
 * already (the request's list: they can't be chosen again).
 */
public class OrgPersonChooseControl {
    private final ArrayList<UserIdentityObject> chosen = new ArrayList<UserIdentityObject>();
    private final ArrayList<UserIdentityObject> requestSelected = new ArrayList<UserIdentityObject>();
    private int chooseLimit = Integer.MAX_VALUE;

    public ArrayList<UserIdentityObject> getChooseResult() {
        return chosen;
    }

    public void setChooseLimit(int limit) {
        chooseLimit = limit;
    }

    public void setRequestSelectList(List<UserIdentityObject> users) {
        requestSelected.clear();
        if (users != null) {
            requestSelected.addAll(users);
        }
    }

    /** Whether the uid is chosen, or was chosen before the picker opened. */
    public boolean isChosen(long uid) {
        return indexOf(chosen, uid) >= 0 || indexOf(requestSelected, uid) >= 0;
    }

    public boolean isRequestSelected(long uid) {
        return indexOf(requestSelected, uid) >= 0;
    }

    /** Chooses the person; refused (false) once the limit is reached or when already chosen. */
    public boolean addChooseObject(UserIdentityObject user) {
        if (user == null || chosen.size() >= chooseLimit || (user.uid > 0 && isChosen(user.uid))) {
            return false;
        }
        return chosen.add(user);
    }

    public void addChooseObject(List<UserIdentityObject> users) {
        if (users != null) {
            for (UserIdentityObject user : users) {
                addChooseObject(user);
            }
        }
    }

    public void removeChooseObject(UserIdentityObject user, boolean byUid) {
        int index = byUid && user != null ? indexOf(chosen, user.uid) : chosen.indexOf(user);
        if (index >= 0) {
            chosen.remove(index);
        }
    }

    private static int indexOf(List<UserIdentityObject> users, long uid) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i) != null && users.get(i).uid == uid) {
                return i;
            }
        }
        return -1;
    }
}
