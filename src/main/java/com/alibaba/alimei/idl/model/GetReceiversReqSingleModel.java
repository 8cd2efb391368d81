package com.alibaba.alimei.idl.model;

/** One person of a receiver lookup: the person and the org they were chosen in. */
public class GetReceiversReqSingleModel {
    public Long oid;
    public Long uid;
}
