package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: query biz minutes response v2.
 */
public class QueryBizMinutesResponseV2 {
    @FieldId(1)
    public Integer statusCode;
    @FieldId(2)
    public String message;
    @FieldId(3)
    public java.util.List<FlashTaskDetailV2> details;
}
