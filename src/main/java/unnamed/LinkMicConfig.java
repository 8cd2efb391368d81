package unnamed;

/**
 * The live server's switch of one live feature (play, like, link-mic) for a viewer: whether it is on,
 * and the message shown when it is off.
 */
public class LinkMicConfig {
    public boolean enabled;
    public String message;

    @Override
    public String toString() {
        return "LinkMicConfig{enabled=" + enabled + ", message=" + message + "}";
    }
}
