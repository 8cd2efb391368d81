package com.alibaba.android.rimet.exclusive.models;

import com.selrovel.idl.FieldId;

/**
 * The update a package too old to sign up with must take: its text and download.
 */
public final class PremiumLowVersionUpgradeResult {
    @FieldId(1)
    public String tips;
    @FieldId(2)
    public String downloadUrl;
}
