package unnamed;

/**
 * The state of the phone's current call.
 */
public class CallStateInfo {
}
