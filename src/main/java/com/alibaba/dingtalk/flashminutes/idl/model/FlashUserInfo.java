package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: flash user info.
 */
public class FlashUserInfo {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String mediaId;
}
