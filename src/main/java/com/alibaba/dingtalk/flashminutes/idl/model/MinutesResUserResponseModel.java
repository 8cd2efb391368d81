package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: the people who administer a record (whom access is asked of).
 */
public class MinutesResUserResponseModel {
    @FieldId(1)
    public Integer statusCode;
    @FieldId(2)
    public String message;
    @FieldId(3)
    public java.util.List<MinutesEamUserModel> data;
}
