package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: asks to start a face check.
 */
public final class FaceIdInitRequest {
    @FieldId(1)
    public String zimId;
    @FieldId(2)
    public String certName;
    @FieldId(3)
    public Integer certType;
    @FieldId(4)
    public Integer faceIdVersion;
}
