package com.alibaba.alimei.restfulapi.v2.request.dentry;

/** One dentry to delete (action 5): its server id or path, and whether it is deleted for good or to the bin. */
public class DentryDeleteItem {
    private int action;
    private String path;
    private boolean physical;

    public void setAction(int action) {
        this.action = action;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPhysical(boolean physical) {
        this.physical = physical;
    }
}
