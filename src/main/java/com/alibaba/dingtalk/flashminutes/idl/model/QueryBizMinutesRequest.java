package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: query biz minutes request.
 */
public class QueryBizMinutesRequest {
    @FieldId(1)
    public Integer businessType;
    @FieldId(2)
    public String businessOrder;
}
