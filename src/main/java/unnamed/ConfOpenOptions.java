package unnamed;

/**
 * How to open a meeting.
 */
public class ConfOpenOptions {
}
