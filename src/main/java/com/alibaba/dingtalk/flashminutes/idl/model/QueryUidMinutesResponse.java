package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL model of the minutes server: query uid minutes response.
 */
public class QueryUidMinutesResponse {
    @FieldId(1)
    public Integer statusCode;
    @FieldId(2)
    public String message;
    @FieldId(3)
    public List<FlashTaskDetailV2> details;
}
