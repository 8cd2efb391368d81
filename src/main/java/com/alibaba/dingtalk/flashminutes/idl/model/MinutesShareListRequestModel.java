package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes share list request model.
 */
public class MinutesShareListRequestModel {
    @FieldId(1)
    public String offset;
    @FieldId(2)
    public Integer pageSize;
}
