package unnamed;

/**
 * How to start a meeting.
 */
public class ConfStartParams {
}
