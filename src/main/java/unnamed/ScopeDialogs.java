package unnamed;

/** Who may see a post being composed. */
public final class ScopeDialogs {
    public static final int SCOPE_PUBLIC = 0;
    public static final int SCOPE_PRIVATE = 1;

    private ScopeDialogs() {
    }

    /** A post seen by its author alone: it is kept on his own page, not put in the feed. */
    public static boolean isScopeAllowed(int scope) {
        return scope == SCOPE_PRIVATE;
    }
}
