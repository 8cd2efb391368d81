package unnamed;

/**
 * Strings of the mail module that its classes use.
 */
public class CmailStringIds {
    public static final class string {
        public static final int dt_mail_cid2email_inner_group_tips = R.string.dt_mail_cid2email_inner_group_tips;
    }
}
