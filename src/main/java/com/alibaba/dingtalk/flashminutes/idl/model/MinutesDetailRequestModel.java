package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes detail request model.
 */
public class MinutesDetailRequestModel {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public Long taskId;
    @FieldId(3)
    public String creator;
    @FieldId(4)
    public String roomId;
}
