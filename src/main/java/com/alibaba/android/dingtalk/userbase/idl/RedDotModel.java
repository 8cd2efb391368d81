package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of a pushed red-dot recommendation: its type, message and version.
 */
public final class RedDotModel {
    @FieldId(1)
    public Integer type;

    @FieldId(2)
    public String message;

    @FieldId(3)
    public Long version;
}
