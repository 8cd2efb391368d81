package com.alibaba.wukong.im.permission;

/** One of a group's permission switches: its key and its PermissionStatus value. */
public class PermissionObject implements java.io.Serializable {
    public String key;
    public int status;

    public PermissionObject(String key, int status) {
        this.key = key;
        this.status = status;
    }
}
