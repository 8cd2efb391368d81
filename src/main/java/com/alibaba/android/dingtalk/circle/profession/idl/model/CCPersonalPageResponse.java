package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** The server's answer for a person's circle home page, as sent. */
public class CCPersonalPageResponse {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public String nick;
    @FieldId(3)
    public Boolean beenFollowed;
    @FieldId(4)
    public Boolean isMyself;
}
