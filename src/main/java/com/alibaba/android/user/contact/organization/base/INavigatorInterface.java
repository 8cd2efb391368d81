package com.alibaba.android.user.contact.organization.base;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

/** Opens the pages that change an org's departments. */
public interface INavigatorInterface {
    void navigatorAddDept(Activity activity, OrgNodeItemObject parent, long orgId);

    void navigatorEditorDept(Activity activity, OrgNodeItemObject dept);
}
