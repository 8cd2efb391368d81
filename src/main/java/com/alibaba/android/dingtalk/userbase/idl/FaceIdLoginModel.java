package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in with a face check.
 */
public final class FaceIdLoginModel {
    @FieldId(1)
    public IdentifyModel identify;
    @FieldId(2)
    public String faceIdZimId;
    @FieldId(3)
    public Integer faceIdVersion;
    @FieldId(4)
    public Long historyId;
}
