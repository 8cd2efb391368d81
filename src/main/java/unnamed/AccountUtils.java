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

    /**
     * Whether the sender address can have no aliases: only a mail address has them, so an empty
     * address or one that is no e-mail has none.
     */
    public static boolean isAliasUnsupported(String address) {
        return android.text.TextUtils.isEmpty(address) || !android.util.Patterns.EMAIL_ADDRESS.matcher(address).matches();
    }
}
