package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * Management information of an organisation, sent on for verification of an update.
 */
public class OrgManageInfoObject implements Serializable {
    public long orgId;
    /** What the signed-in admin may manage in the org. */
    public OrgAdminPermissionObject mOrgAdminPermissionObject;
    /** The title of the org's certification, as the management page shows it. */
    public String authTitleText;
}
