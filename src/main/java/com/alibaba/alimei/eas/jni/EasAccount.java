package com.alibaba.alimei.eas.jni;

/**
 * EasAccount: the account that the EAS engine signed in.
 */
public final class EasAccount {
    /** mail address */
    public String accountName;

    public EasAccount(final String accountName) {
        this.accountName = accountName;
    }
}
