package unnamed;

/**
 * Errors of sending a code that have their own message: too many codes asked for ("12009"), a
 * number that may not get codes ("12010"). The others are left to the screen.
 */
public final class VerifyErrorHandler {
    private VerifyErrorHandler() {
    }

    public static boolean handle(String code, String reason) {
        if ("12009".equals(code) || "12010".equals(code)) {
            ActivityUtils2.showToast(reason);
            return true;
        }
        return false;
    }
}
