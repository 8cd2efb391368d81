package com.alibaba.alimei.restfulapi.v2.request;

import com.alibaba.alimei.restfulapi.support.GsonTools;

import java.util.List;

/** A change of a space's dentries: the space and the items, each with its action. */
public class V2UpdateRequestData {
    private String spaceId;
    private List items;

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String toJson() {
        return GsonTools.getGsonInstance().toJson(this);
    }
}
