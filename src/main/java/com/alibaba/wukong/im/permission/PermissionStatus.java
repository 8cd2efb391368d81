package com.alibaba.wukong.im.permission;

/** Whether a group permission switch is on or off. */
public enum PermissionStatus {
    STATUS_CLOSE(0), STATUS_OPEN(1);

    private final int value;

    PermissionStatus(int value) {
        this.value = value;
    }

    public int typeValue() {
        return value;
    }
}
