package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes export request model.
 */
public class MinutesExportRequestModel {
    @FieldId(1)
    public Long taskId;
}
