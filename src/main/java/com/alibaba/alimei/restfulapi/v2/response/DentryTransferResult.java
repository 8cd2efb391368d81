package com.alibaba.alimei.restfulapi.v2.response;

import com.alibaba.alimei.restfulapi.v2.data.Dentry;

import java.util.List;

/** The dentries a transfer made in its target folder. */
public class DentryTransferResult extends DentryBaseResult {
    private List<Dentry> items;

    public List<Dentry> getItems() {
        return items;
    }
}
