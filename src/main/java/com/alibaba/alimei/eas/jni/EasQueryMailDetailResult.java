/*
 * Bundles the sync key returned by a mail detail query with the mail itself; it is the type that
 * EasRpcMailDetailCallback.onSuccess receives.
 */
package com.alibaba.alimei.eas.jni;

/**
 * EasQueryMailDetailResult
 */
public final class EasQueryMailDetailResult {
    /** sync key */
    public String syncKey;
    /** mail */
    public EasMail mail;

    public EasQueryMailDetailResult(final String syncKey, final EasMail mail) {
        this.syncKey = syncKey;
        this.mail = mail;
    }

    /**
     * Leaves syncKey and mail null until they are assigned.
     */
    public EasQueryMailDetailResult() {
    }

    public final String getSyncKey() {
        return syncKey;
    }

    public final EasMail getMail() {
        return mail;
    }

    @Override
    public final String toString() {
        return "EasQueryMailDetailResult{syncKey=" + syncKey + ",mail=" + mail + "}";
    }
}
