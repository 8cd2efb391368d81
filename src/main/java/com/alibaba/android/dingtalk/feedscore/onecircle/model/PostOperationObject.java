package com.alibaba.android.dingtalk.feedscore.onecircle.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** What a composed post asks of the server beside its content: who may see it and whom it mentions. */
public class PostOperationObject implements Serializable {
    private int scopeType;
    /** The orgs an org-scoped post is seen in. */
    private List<Long> scopeIds;
    /** The people mentioned, uid to nick. */
    private Map<String, String> atUids;

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public List<Long> getScopeIds() {
        return scopeIds;
    }

    public void setScopeIds(List<Long> scopeIds) {
        this.scopeIds = scopeIds;
    }

    public Map<String, String> getAtUids() {
        return atUids;
    }

    public void setAtUids(Map<String, String> atUids) {
        this.atUids = atUids;
    }
}
