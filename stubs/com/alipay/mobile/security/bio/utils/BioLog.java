// Stands in for the face verification SDK's log (the maker's identity SDK).
package com.alipay.mobile.security.bio.utils;

public final class BioLog {

    private BioLog() {
    }

    public static void i(String message) {
        android.util.Log.i("BioLog", message);
    }
}
