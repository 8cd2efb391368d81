package unnamed;

/** The conference's global switch bits as configured at init; each bit turns one behaviour on. */
public final class ConfGlobalConfig {
    private static final ConfGlobalConfig INSTANCE = new ConfGlobalConfig();

    public volatile long switchValue;

    public static ConfGlobalConfig get() {
        return INSTANCE;
    }
}
