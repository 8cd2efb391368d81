package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes last modified response model.
 */
public class MinutesLastModifiedResponseModel {
    @FieldId(1)
    public Integer statusCode;
    @FieldId(2)
    public String message;
    @FieldId(3)
    public Long lastModified;
}
