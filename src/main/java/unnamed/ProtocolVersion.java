package unnamed;

/** Versions of the conference protocol the server answers a create with; CURRENT runs a large conference. */
public final class ProtocolVersion {
    public static final Integer CURRENT = 2;

    private ProtocolVersion() {
    }
}
