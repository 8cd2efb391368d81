package com.alibaba.android.dingtalk.live.idl.models;

/** The request, as sent. */
public class GetOfflineListReqModel {
    @com.selrovel.idl.FieldId(1)
    public String uuid;
    @com.selrovel.idl.FieldId(2)
    public String cid;
    @com.selrovel.idl.FieldId(3)
    public Integer pageNum;
    @com.selrovel.idl.FieldId(4)
    public Integer pageSize;
}
