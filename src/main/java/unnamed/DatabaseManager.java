package unnamed;

/**
 * The contact module's store: its tables, one data access object each. The common contacts are
 * the contact table; the users' profiles are the profile table, which the friend table reads.
 */
public final class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private final ContactDao contactDao = new ContactDao();
    private final UserProfileDao userProfileDao = new UserProfileDao();
    private final FriendDao friendDao = new FriendDao(userProfileDao);

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    /** The common contacts: the contact table. */
    public ContactDao getCommonContactDao() {
        return contactDao;
    }

    /** The users' profiles: the profile table. */
    public UserProfileDao getProfileDao() {
        return userProfileDao;
    }
}
