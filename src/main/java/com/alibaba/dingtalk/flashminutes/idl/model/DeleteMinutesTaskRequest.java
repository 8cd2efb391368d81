package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: delete minutes task request.
 */
public class DeleteMinutesTaskRequest {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public Long taskId;
    @FieldId(3)
    public Integer frontMinutesType;
}
