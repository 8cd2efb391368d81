package unnamed;

/** The signed-in person followed or stopped following a user. */
public final class FollowStatusEvent {
    public final long userId;
    public final boolean followed;

    public FollowStatusEvent(long userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }
}
