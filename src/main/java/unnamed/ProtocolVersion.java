package unnamed;

/** Versions of the conference protocol the server answers a create with; CURRENT runs a large conference. */
public final class ProtocolVersion {
    public static final Integer CURRENT = 2;
    /** The version a create asks for when large conferences may be made. */
    public static final Integer LARGE_CONF = CURRENT;
    /** The version before large conferences. */
    public static final Integer DEFAULT = 1;

    private ProtocolVersion() {
    }
}
