package unnamed;

/**
 * The mail token of the mail sign-in that is under way: set when the mail sign-in hands one over,
 * sent along with the sign-in calls that ask for it.
 */
public final class MailTokenSource {
    private static volatile String token;

    private MailTokenSource() {
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String value) {
        token = value;
    }
}
