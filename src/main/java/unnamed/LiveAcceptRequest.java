package unnamed;

/**
 * An incoming live invitation that the session accepts.
 */
public class LiveAcceptRequest {
}
