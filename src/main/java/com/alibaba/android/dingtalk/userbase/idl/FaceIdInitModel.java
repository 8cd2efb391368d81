package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: the start of a face check.
 */
public final class FaceIdInitModel {
    @FieldId(1)
    public String certifyId;
    @FieldId(2)
    public String url;
}
