package unnamed;

/**
 * A mail the mail module asks the session list to point at: its subject, account and message id,
 * and what was done with it.
 */
final class MailTipHeaderData {
    final int operationType;
    final long msgId;
    final String mailSubject;
    final String accountName;

    MailTipHeaderData(int operationType, long msgId, String mailSubject, String accountName) {
        this.operationType = operationType;
        this.msgId = msgId;
        this.mailSubject = mailSubject;
        this.accountName = accountName;
    }
}
