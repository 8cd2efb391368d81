package unnamed;

/**
 * Notes an authorised sign-in link that opened while nobody is signed in.
 */
public class AuthLoginReporter {

    public static void reportAuthLogin(String url) {
        AppLogger.log("user", "AuthLoginReporter", StringUtils2.concat("auth_login without sign-in: ", url));
    }
}
