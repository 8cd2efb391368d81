package unnamed;

/**
 * The answer to subscribing to a realm channel.
 */
public class CachedResponse {
}
