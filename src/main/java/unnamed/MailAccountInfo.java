package unnamed;

/**
 * A mail account of the person as the mail calendar knows it.
 */
public class MailAccountInfo {
    public String email;
    /** Whether the account is signed in (authorised for the calendar). */
    public boolean login;

    public MailAccountInfo(String email, boolean login) {
        this.email = email;
        this.login = login;
    }
}
