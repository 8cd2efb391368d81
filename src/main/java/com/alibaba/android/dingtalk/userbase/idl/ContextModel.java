package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the user service: where a profile is looked up from (the page, the organisation, the card token).
 */
public final class ContextModel {
    @FieldId(1)
    public String source;
    @FieldId(2)
    public Long sourceOrgId;
    @FieldId(3)
    public String cardToken;
}
