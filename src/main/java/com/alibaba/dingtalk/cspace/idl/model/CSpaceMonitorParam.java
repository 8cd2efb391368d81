package com.alibaba.dingtalk.cspace.idl.model;

/** What the space module reports to the server's monitor: the scene, the call and its outcome. */
public class CSpaceMonitorParam {
    public String scene;
    public String method;
    public Boolean success;
}
