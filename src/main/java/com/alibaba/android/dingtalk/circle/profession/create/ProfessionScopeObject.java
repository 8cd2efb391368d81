package com.alibaba.android.dingtalk.circle.profession.create;

import java.io.Serializable;

/** Who may see a new post: everyone (0), its author only (2) or one org (3), with the name the page shows. */
public class ProfessionScopeObject implements Serializable {
    private final int scopeType;
    private final long orgId;
    private final String scopeName;

    public ProfessionScopeObject(int scopeType, long orgId, String scopeName) {
        this.scopeType = scopeType;
        this.orgId = orgId;
        this.scopeName = scopeName;
    }

    public int getScopeType() {
        return scopeType;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getScopeName() {
        return scopeName;
    }
}
