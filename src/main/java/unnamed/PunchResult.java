package unnamed;

import java.io.Serializable;

/** The attendance punch events the server gives for a fetch. */
public class PunchResult implements Serializable {
}
