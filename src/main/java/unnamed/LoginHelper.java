package unnamed;

/**
 * Notes that a link arrived while nobody is signed in (the sign-in screen is opened by the caller).
 */
public class LoginHelper {

    public static void onNotLogin() {
        AppLogger.log("user", "LoginHelper", "link arrived before sign-in, kept for after sign-in");
    }
}
