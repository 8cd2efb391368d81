package unnamed;

/**
 * An entry of the phone's call log.
 */
public class CallLogItem {
}
