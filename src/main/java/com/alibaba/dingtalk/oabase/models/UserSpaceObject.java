package com.alibaba.dingtalk.oabase.models;

/** The person's own space, a web page shown on the work tab in place of an org's workbench. */
public class UserSpaceObject {
    public String userSpaceUrl;
    public boolean isDeleted;
    public String userSpaceIcon;
}
