package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in with an Aliyun access token.
 */
public final class AliyunTokenLoginModel {
    @FieldId(1)
    public String accessToken;
    @FieldId(2)
    public String mobile;
    @FieldId(3)
    public String stateCode;
}
