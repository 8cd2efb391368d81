package com.alibaba.android.oa.listener;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

/** What the person picked in the work tab's org menu. */
public interface OADropDownMenuCheckedListener {
    void onOrgChecked(OrgMicroAPPObject org);

    void onCreateOrg();

    void onActivatePersonalSpace();

    void onPersonalSpaceChecked();

    void onOrgManagerItemClicked();

    void onDismiss();
}
