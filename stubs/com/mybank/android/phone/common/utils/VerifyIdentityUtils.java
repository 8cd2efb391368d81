// Stands in for the identity SDK's (the maker's) set-up of its gateway before a verification; there
// is no gateway here.
package com.mybank.android.phone.common.utils;

import android.content.Context;

public final class VerifyIdentityUtils {

    private VerifyIdentityUtils() {
    }

    public static void preVerifyAlipay(Context context) {
    }

    public static void preVerifyMYBank(Context context) {
    }
}
