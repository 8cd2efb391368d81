package unnamed;

/**
 * A callback of the meeting module handed to the meeting plugin.
 */
public class ConfCallback {
}
