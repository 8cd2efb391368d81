package unnamed;

import java.util.List;

/**
 * The person's friends: the users whose kept profile marks them as a friend.
 */
public final class FriendDao {
    private final UserProfileDao profiles;

    FriendDao(UserProfileDao profiles) {
        this.profiles = profiles;
    }

    public List<Long> queryAllUids() {
        return profiles.queryFriendUids();
    }
}
