package com.alibaba.alimei.restfulapi.v2.request;

import com.alibaba.alimei.restfulapi.support.GsonTools;

/** A sync of a space's dentries: the space, the scope of the data asked for and the page. */
public class V2SyncReqeustData {
    private String spaceId;
    private int dataScope;
    private String scopeId;
    private SyncQueryParam queryParam;

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setDataScope(int dataScope) {
        this.dataScope = dataScope;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setQueryParam(SyncQueryParam queryParam) {
        this.queryParam = queryParam;
    }

    public String toJson() {
        return GsonTools.getGsonInstance().toJson(this);
    }
}
