package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes update request model.
 */
public class MinutesUpdateRequestModel {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public Long taskId;
    @FieldId(3)
    public String title;
    @FieldId(4)
    public String creator;
}
