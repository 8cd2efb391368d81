package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: a meeting's minutes document.
 */
public class MoziMinutesDocResultModel {
    @FieldId(1)
    public String owner;
    @FieldId(2)
    public String title;
    @FieldId(3)
    public String iconUrl;
    @FieldId(4)
    public String url;
}
