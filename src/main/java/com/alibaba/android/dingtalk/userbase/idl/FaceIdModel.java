package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: whether face sign-in is on for the person.
 */
public final class FaceIdModel {
    @FieldId(1)
    public Boolean enabled;
}
