package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes list request.
 */
public class MinutesListRequest {
    @FieldId(1)
    public Integer offset;
    @FieldId(2)
    public Integer pageSize;
}
