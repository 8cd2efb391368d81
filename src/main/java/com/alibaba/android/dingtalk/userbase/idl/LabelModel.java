package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * A label of an external contact, as the server sends it.
 */
public class LabelModel {
    @FieldId(1)
    public Long id;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public Integer color;
}
