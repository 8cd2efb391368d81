/*
 * Pairs an account name with the list of folders reported as changed. Both fields are public, and
 * the list is kept by reference, not copied.
 */
package com.alibaba.alimei.eas.jni;

import java.util.ArrayList;

/**
 * EasPushResult
 */
public final class EasPushResult {

    public String accountName;

    public ArrayList<String> changeFolders;

    public EasPushResult(final String accountName, final ArrayList<String> changeFolders) {
        this.accountName = accountName;
        this.changeFolders = changeFolders;
    }

    /**
     * Leaves accountName and changeFolders null until they are assigned.
     */
    public EasPushResult() {
    }

    public final String getAccountName() {
        return accountName;
    }

    public final ArrayList<String> getChangeFolders() {
        return changeFolders;
    }

    @Override
    public final String toString() {
        return "EasPushResult{accountName=" + accountName + ",changeFolders=" + changeFolders + "}";
    }
}
