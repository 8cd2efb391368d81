package unnamed;

public final class AccountUtils {
    private AccountUtils() {
    }

    /**
     * Delegates directly to AccountManager2 for the current user id.
     */
    public static long getCurrentUid() {
        return AccountManager2.getInstance().getCurrentUid();
    }
}
