package com.alibaba.wukong.idl.setting.models;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the answer to a token registration: a business error code (140001: registered
 * twice) and the person's cloud settings, packed as a CloudSettingPushModel.
 */
public final class RegisterModel {
    @FieldId(1)
    public Integer bizErrorCode;
    @FieldId(2)
    public byte[] cloudSettingBytes;
}
