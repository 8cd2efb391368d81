package unnamed;

/**
 * The work tab's state that the tab button, its header and its page share: the header shows a notice
 * while it has one.
 */
public class RedDotInfo {
}
