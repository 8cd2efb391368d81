package unnamed;

/**
 * An auth URL that came in before sign-in, opened once home is reached.
 */
public class AuthLoginUrlHolder {
    public static volatile String pendingUrl = "";
}
