package com.alibaba.alimei.restfulapi.request.data;

import com.alibaba.alimei.restfulapi.support.GsonTools;

/**
 * A search: what is searched (3: contacts), the keyword and the page (offset, length).
 */
public class SearchRequestData {

    public int type;
    public String keyword;
    public int offset;
    public int length;

    public SearchRequestData(int type) {
        this.type = type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String toJson() {
        return GsonTools.getGsonInstance().toJson(this);
    }
}
