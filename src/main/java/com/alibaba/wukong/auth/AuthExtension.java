package com.alibaba.wukong.auth;

/**
 * The messaging SDK's sign-in extension: the main org of the person signed in, which the upload
 * reports name (none is set by the build's sign-in, so 0).
 */
public class AuthExtension {
    public static long sMainOrgId;

    public AuthExtension() {
    }

    public AuthExtension(android.content.Context context) {
    }

    /** The server the SDK is fixed to connect to; none (null) unless an extension names one. */
    public java.net.URI fixedServerURI() {
        return null;
    }
}
