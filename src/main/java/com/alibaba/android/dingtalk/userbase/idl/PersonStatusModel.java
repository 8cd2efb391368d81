package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of a person's status (busy, on leave, ...), as the user service sends it with their profile:
 * its id, text, icon and the key of the emoji chosen with it.
 */
public final class PersonStatusModel {
    @FieldId(1)
    public String status;
    @FieldId(2)
    public String text;
    @FieldId(3)
    public String icon;
    @FieldId(4)
    public String emojiKey;
}
