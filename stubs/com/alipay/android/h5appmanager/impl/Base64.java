// Stands in for the payment SDK's Base64 helper (the maker's library): decodes with Android's
// Base64; null for no input or input that is not Base64.
package com.alipay.android.h5appmanager.impl;

public class Base64 {

    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        try {
            return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
