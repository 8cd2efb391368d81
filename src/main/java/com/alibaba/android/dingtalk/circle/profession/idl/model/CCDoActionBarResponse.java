package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** The server's answer to an action on a post's action bar: the post as it is now, and a text to show. */
public class CCDoActionBarResponse {
    @FieldId(1)
    public ContentModel contentModel;
    @FieldId(2)
    public String toastText;
}
