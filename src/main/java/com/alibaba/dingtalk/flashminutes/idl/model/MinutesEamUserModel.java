package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes eam user model.
 */
public class MinutesEamUserModel {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String mediaId;
    @FieldId(4)
    public Long memberId;
}
