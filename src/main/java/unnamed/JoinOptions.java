package unnamed;

/**
 * How a conference is joined from another module.
 */
public class JoinOptions {
    /** Joins without asking whether another device of the person is in it. */
    public boolean skipCheckMultiClient;
}
