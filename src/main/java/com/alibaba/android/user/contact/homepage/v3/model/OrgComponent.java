package com.alibaba.android.user.contact.homepage.v3.model;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

/**
 * Reads an org's parts from the person's employee entry in it, as its title rows show them.
 */
public final class OrgComponent {
    private OrgComponent() {
    }

    /** The org's logo (a media id): the entry's own, else the org's details'; "" when it has none. */
    public static String parseOrgLogo(OrgEmployeeExtensionObject employee) {
        if (employee == null) {
            return "";
        }
        String logo = employee.logoMediaId;
        if (logo == null && employee.orgDetail != null) {
            logo = employee.orgDetail.logoMediaId;
        }
        return logo == null ? "" : logo;
    }

    /** The certification level; an org whose level is not known is not certified (0). */
    public static int parseAuthLevel(Integer authLevel) {
        return authLevel == null ? 0 : authLevel;
    }
}
