package com.alibaba.android.rimet.exclusive.models;

import com.selrovel.idl.FieldId;

/**
 * Asks the update service about the app's package: the package is named by its update platform's
 * key and secret.
 */
public final class ExclusiveUpgradeRequest {
    @FieldId(1)
    public String appKey;
    @FieldId(2)
    public String appSecret;
}
