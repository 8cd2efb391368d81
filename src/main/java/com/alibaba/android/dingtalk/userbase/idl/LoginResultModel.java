package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: the outcome of a sign-in: who signed in and with which token, and what the client must do next (another identify round with a temp code, a second check page, an inactive account made active, a realm account, adding sign-in factors).
 */
public final class LoginResultModel {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public String accessToken;
    @FieldId(3)
    public String tmpCode;
    @FieldId(4)
    public Boolean inActiveToActive;
    @FieldId(5)
    public Boolean realm;
    @FieldId(6)
    public String verify2nd;
    @FieldId(7)
    public Boolean factorSupplement;
}
