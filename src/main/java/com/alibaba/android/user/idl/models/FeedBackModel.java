package com.alibaba.android.user.idl.models;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the user service: feedback a person sends, with its pictures and the system it came from.
 */
public final class FeedBackModel {
    @FieldId(1)
    public String content;
    @FieldId(2)
    public java.util.List<String> mediaIds;
    @FieldId(3)
    public String systemInfo;
}
