package com.alibaba.doraemon.performance;

/**
 * Hands out a fresh DDStringBuilder for each string a caller builds.
 */
public final class DDStringBuilderProxy {

    public static DDStringBuilder getDDStringBuilder() {
        return new DDStringBuilder();
    }
}
