package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the user service: the industry of the person, by its code.
 */
public final class IndustryEntryModel {
    @FieldId(1)
    public Integer code;
}
