package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes detail response model. statusCode 200 gives the record
 * in data; 403 (no access) gives only what identifies it; 404 means it is gone.
 */
public class MinutesDetailResponseModel {
    @FieldId(1)
    public Integer statusCode;
    @FieldId(2)
    public String message;
    @FieldId(3)
    public MinutesTaskDetail data;
    @FieldId(4)
    public Long orgId;
    @FieldId(5)
    public String orgName;
    @FieldId(6)
    public Boolean isSameOrg;
    @FieldId(7)
    public String mediaType;
}
