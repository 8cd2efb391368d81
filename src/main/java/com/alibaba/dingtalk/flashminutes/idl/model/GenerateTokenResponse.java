package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: generate token response.
 */
public class GenerateTokenResponse {
    @FieldId(1)
    public String token;
}
