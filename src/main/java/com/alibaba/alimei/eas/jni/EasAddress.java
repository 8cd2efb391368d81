package com.alibaba.alimei.eas.jni;

/**
 * EasAddress: a mail address with its display name.
 */
public final class EasAddress {
    /** display name */
    public String alias;
    /** mail address */
    public String address;

    public EasAddress(final String alias, final String address) {
        this.alias = alias;
        this.address = address;
    }
}
