package unnamed;

import com.alibaba.alimei.server.MailServer;

/**
 * The mail SDK's accounts: an account is known while it is signed in to the mail server.
 */
public final class SdkAccounts {

    /** The signed-in account of the name, or null. */
    public MailAccountInfo queryAccount(String accountName) {
        return MailServer.getInstance().isSignedIn(accountName) ? new MailAccountInfo(accountName, true) : null;
    }

    public MailAccountInfo findAccount(String accountName) {
        return queryAccount(accountName);
    }
}
