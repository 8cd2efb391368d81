package unnamed;

/**
 * A started quick meeting.
 */
public class QuickStartResult {
}
