package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: whether a licence must be shown and accepted.
 */
public final class LicenseResultModel {
    @FieldId(1)
    public String key;
    @FieldId(2)
    public Boolean visible;
    @FieldId(3)
    public String allianceCode;
}
