package com.alibaba.alimei.restfulapi.v2.response;

import com.alibaba.alimei.restfulapi.v2.data.Dentry;

import java.util.List;

/** A page of a folder: its dentries, the folder's total, the marker of the next page, and whether the local copy must be dropped. */
public class SyncDentryResult extends DentryBaseResult {
    private List<Dentry> items;
    private long total;
    private String loadMoreId;
    private boolean forceFullSync;

    public List<Dentry> getItems() {
        return items;
    }

    public long getTotal() {
        return total;
    }

    public String getLoadMoreId() {
        return loadMoreId;
    }

    public boolean isForceFullSync() {
        return forceFullSync;
    }
}
