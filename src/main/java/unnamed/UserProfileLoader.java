package unnamed;

/**
 * Refreshes of cached profiles (nobody waits for the answer, which fills the cache), merged into
 * batch look-ups like the profiles asked for by uid.
 */
public class UserProfileLoader extends UserProfileMergeService {
    private static final UserProfileLoader INSTANCE = new UserProfileLoader();

    public static UserProfileLoader getInstance() {
        return INSTANCE;
    }
}
