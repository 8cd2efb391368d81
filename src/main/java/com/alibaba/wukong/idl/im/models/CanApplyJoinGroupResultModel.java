package com.alibaba.wukong.idl.im.models;

/** Whether the person may apply; if not, why (refuse type 1: an application is pending) and the owner's reason. */
public class CanApplyJoinGroupResultModel {
    public Boolean canApplyJoinGroup;
    public Integer refuseType;
    public String reason;
}
