package com.alibaba.android.user.contact.homepage.v3.model;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.model.DingIndexData;

/**
 * One org of the signed-in person as the contact list's title row shows it: its name, logo, tags,
 * certification and score, and what the person may do in it.
 */
public class OrgInfoModel {
    public OrgEmployeeExtensionObject orgObject;
    public long orgId;
    public String orgName;
    public String corpId;
    public long departmentId;
    public int authLevel;
    public String orgLogo;
    public boolean isEncrypt;
    public boolean isShowInHome;
    public boolean orgHasExpanded;
    public boolean isDingPro;
    public boolean isDingStandard;
    public boolean isEcologicalOrg;
    public DingIndexData scoreDataObject;
    /** The org's management items waiting for the person (an admin). */
    public int manageUnread;
    private final PageConfig pageConfig = new PageConfig();

    /** The person's role in the org; 0 when the row holds no employee. */
    public int getUserRole() {
        return orgObject != null ? orgObject.role : 0;
    }

    /** Whether the person manages the org: an admin, or one the org gives the manage permission. */
    public boolean canManage() {
        if (orgObject == null) {
            return false;
        }
        return orgObject.mIsAdmin || (orgObject.orgDetail != null && orgObject.orgDetail.managePermission);
    }

    /** Whether the person may invite colleagues: any employee of the org may. */
    public boolean canInvite() {
        return orgObject != null;
    }

    public int getManageUnread() {
        return manageUnread;
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    /**
     * What the page holding the row shows of an org.
     */
    public static class PageConfig {
        public boolean showDingScore = true;
        public boolean showOperationEntry = true;
        /** The orgs whose exclusive tag shows. */
        public java.util.Set<Long> enterpriseTagOrgIds = new java.util.HashSet<>();
        /** The orgs whose invite entry is hidden. */
        public java.util.Set<Long> inviteHiddenOrgIds = new java.util.HashSet<>();

        public boolean isShowDingScore() {
            return showDingScore;
        }

        public boolean isShowOpearationEntry() {
            return showOperationEntry;
        }

        public boolean isShowEnterpriseTag(long orgId) {
            return enterpriseTagOrgIds.contains(orgId);
        }

        public boolean isShowOrgInvite(long orgId) {
            return !inviteHiddenOrgIds.contains(orgId);
        }
    }
}
