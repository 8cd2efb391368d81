package unnamed;

/**
 * The friends page: its search entry needs someone signed in, whose friends it searches.
 */
public final class FriendPageHelper {

    private FriendPageHelper() {
    }

    public static boolean isSearchEntryAvailable() {
        return AccountManager2.getInstance().getCurrentUser() != null;
    }
}
