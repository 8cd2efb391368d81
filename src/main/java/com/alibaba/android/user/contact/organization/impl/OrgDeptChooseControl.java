package com.alibaba.android.user.contact.organization.impl;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;

import java.util.ArrayList;

/** The departments a picker has chosen. */
public class OrgDeptChooseControl {
    private final ArrayList<OrgDeptObject> chosen = new ArrayList<OrgDeptObject>();

    public ArrayList<OrgDeptObject> getChooseResult() {
        return chosen;
    }
}
