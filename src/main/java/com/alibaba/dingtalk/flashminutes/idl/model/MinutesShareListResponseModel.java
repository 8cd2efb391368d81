package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes share list response model.
 */
public class MinutesShareListResponseModel {
    @FieldId(1)
    public java.util.List<MinutesTaskDetail> itemList;
    @FieldId(2)
    public Boolean hasMore;
    @FieldId(3)
    public String scrollId;
}
