package unnamed;

/**
 * How the invitation was shared ("copy": copied to pass on).
 */
public class ShareConfResult {
    public String channel;
}
