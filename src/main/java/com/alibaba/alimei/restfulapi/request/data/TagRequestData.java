package com.alibaba.alimei.restfulapi.request.data;

import com.alibaba.alimei.restfulapi.support.GsonTools;

/**
 * A mail tag as sent to the server: its id (none for a new tag), name and colour.
 */
public class TagRequestData {

    public String id;
    public String name;
    public String color;
    public boolean beebox;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setBeebox(boolean beebox) {
        this.beebox = beebox;
    }

    public String toJson() {
        return GsonTools.getGsonInstance().toJson(this);
    }
}
