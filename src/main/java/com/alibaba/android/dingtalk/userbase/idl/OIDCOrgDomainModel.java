package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: asks for the SSO sign-in of an organisation domain.
 */
public final class OIDCOrgDomainModel {
    @FieldId(1)
    public String orgDomain;
}
