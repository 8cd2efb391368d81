// Stands in for the identity verification SDK's result (the maker's SDK): its result code.
package com.alipay.mobile.verifyidentity.data;

public class VerifyIdentityResult {
    /** The code of a passed verification. */
    public static final String SUCCESS = "1000";

    private final String code;

    public VerifyIdentityResult(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
