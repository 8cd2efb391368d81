package unnamed;

// Outer holder of the profile card cache runnables.
public final class UserProfileCardCache {
}
