package com.alibaba.alimei.idl.model;

/** One department of a receiver lookup: its members are looked up. */
public class GetReceiversReqDeptModel {
    public Long deptId;
}
