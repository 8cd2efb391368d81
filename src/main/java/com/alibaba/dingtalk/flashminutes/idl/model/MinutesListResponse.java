package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes list response.
 */
public class MinutesListResponse {
    @FieldId(1)
    public java.util.List<MinutesTaskDetail> itemList;
    @FieldId(2)
    public Long offset;
}
