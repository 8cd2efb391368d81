package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** How a feed lays its posts out, as sent. */
public class ContentDisplayStyleModel {
    @FieldId(1)
    public String displayStyle;
}
