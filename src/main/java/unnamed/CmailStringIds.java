package unnamed;

/**
 * Strings of the mail module that its classes use.
 */
public class CmailStringIds {
    public static final class string {
        public static final int dt_mail_cid2email_inner_group_tips = R.string.dt_mail_cid2email_inner_group_tips;
        public static final int dt_cmail_hand_writing_exception_tips = R.string.dt_cmail_hand_writing_exception_tips;
        public static final int icon_down = R.string.icon_down;
        public static final int icon_up = R.string.icon_up;
    }
}
