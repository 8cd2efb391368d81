package unnamed;

/**
 * The answer to a fetch of punch events.
 */
public class PunchResult implements java.io.Serializable {
}
