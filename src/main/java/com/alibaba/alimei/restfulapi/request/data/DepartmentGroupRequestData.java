package com.alibaba.alimei.restfulapi.request.data;

import com.alibaba.alimei.restfulapi.support.GsonTools;

/**
 * A page of a department's children: the department, the page and its size.
 */
public class DepartmentGroupRequestData {

    public String type;
    public int page;
    public int size;

    public DepartmentGroupRequestData(String type, int page, int size) {
        this.type = type;
        this.page = page;
        this.size = size;
    }

    public String toJson() {
        return GsonTools.getGsonInstance().toJson(this);
    }
}
