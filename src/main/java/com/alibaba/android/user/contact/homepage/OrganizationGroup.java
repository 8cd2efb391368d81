package com.alibaba.android.user.contact.homepage;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

/**
 * One org of the signed-in person as the list of their orgs shows it: its name, logo and
 * certification level, and whether the person manages it.
 */
public class OrganizationGroup {
    public final OrgEmployeeExtensionObject org;
    public long orgId;
    public String name;
    public String orgLogo;
    public int authLevel;

    public OrganizationGroup(OrgEmployeeExtensionObject org) {
        this.org = org;
        if (org != null) {
            orgId = org.orgId;
            name = org.orgName;
            orgLogo = org.logoMediaId;
            if (org.orgDetail != null) {
                if (name == null) {
                    name = org.orgDetail.orgName;
                }
                if (orgLogo == null) {
                    orgLogo = org.orgDetail.logoMediaId;
                }
                authLevel = org.orgDetail.authLevel;
            }
        }
    }

    /** Whether the person manages the org: an admin, or one the org gives the manage permission. */
    public boolean canManage() {
        if (org == null) {
            return false;
        }
        return org.mIsAdmin || (org.orgDetail != null && org.orgDetail.managePermission);
    }
}
