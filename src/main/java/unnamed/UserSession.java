package unnamed;

/** The signed-in person's session: his account. */
public final class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public final AccountManager2 account = AccountManager2.getInstance();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }
}
