package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: the sign-in page of an organisation domain.
 */
public final class OIDCOrgDomainResultModel {
    @FieldId(1)
    public String oidcLoginUrl;
}
