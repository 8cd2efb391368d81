package unnamed;

/** Remote switches of the code screens, read once a process (null: not read yet). */
public final class SwitchCache {
    public static Boolean hideRegisterDialEntry;
    public static Boolean smsDownstreamToUpstream;

    private SwitchCache() {
    }
}
