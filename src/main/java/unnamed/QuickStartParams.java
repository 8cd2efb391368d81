package unnamed;

/**
 * How to start a quick meeting.
 */
public class QuickStartParams {
}
