package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes response.
 */
public class MinutesResponse {
    @FieldId(1)
    public Integer statusCode;
    @FieldId(2)
    public String message;
}
