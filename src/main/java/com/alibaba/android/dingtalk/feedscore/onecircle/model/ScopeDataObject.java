package com.alibaba.android.dingtalk.feedscore.onecircle.model;

import java.io.Serializable;

/** Who may see a post, as the post and its draft carry it: the scope type and, for an org, the org. */
public class ScopeDataObject implements Serializable {
    private int scopeType;
    private long orgId;
    private String orgName;

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
