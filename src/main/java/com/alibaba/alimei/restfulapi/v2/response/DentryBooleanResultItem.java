package com.alibaba.alimei.restfulapi.v2.response;

/** Whether the change of one item (in the order asked) went through. */
public class DentryBooleanResultItem {
    private String path;
    private boolean success;

    public String getPath() {
        return path;
    }

    public boolean isSuccess() {
        return success;
    }
}
