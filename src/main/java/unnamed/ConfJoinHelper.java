package unnamed;

/** Reads of the conference flags a member joins under. */
public final class ConfJoinHelper {
    private ConfJoinHelper() {
    }

    /** Bit 0 of the conference's media flag: every mic but the host's starts muted. */
    public static boolean isMuteFlagSet(int mediaFlag) {
        return (mediaFlag & 1) != 0;
    }
}
