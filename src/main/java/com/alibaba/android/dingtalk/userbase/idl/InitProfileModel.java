package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

import java.io.Serializable;

/**
 * IDL model of the login service: the profile a person gives when signing up (it travels with the
 * verify flow).
 */
public final class InitProfileModel implements Serializable {
    @FieldId(1)
    public String nick;
}
