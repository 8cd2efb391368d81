package unnamed;

/**
 * Makes the trace logs of a module's flows.
 */
public final class TraceLogFactory {
    private TraceLogFactory() {
    }

    /** A trace of the flow, written under its tag with the module's name. */
    public static TraceLog create(String tag, String module) {
        return new TraceLog(module + "/" + tag);
    }
}
