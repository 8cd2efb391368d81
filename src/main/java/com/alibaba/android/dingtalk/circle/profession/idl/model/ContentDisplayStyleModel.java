package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** How a feed lays its posts out, as sent. */
public class ContentDisplayStyleModel {
    @FieldId(1)
    public String displayStyle;
    /** The page a new post of the feed is written on. */
    @FieldId(2)
    public String iconSendNavUrl;
}
