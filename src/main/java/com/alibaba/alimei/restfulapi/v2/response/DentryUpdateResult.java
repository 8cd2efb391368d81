package com.alibaba.alimei.restfulapi.v2.response;

import com.alibaba.alimei.restfulapi.v2.data.Dentry;

import java.util.List;

/** The dentries a create, save, move, rename or restore gave, as the server now holds them. */
public class DentryUpdateResult extends DentryBaseResult {
    private List<Dentry> items;

    public List<Dentry> getItems() {
        return items;
    }
}
