package unnamed;

import java.io.Serializable;

/** A query of the details of a punch. */
public class PunchRequest implements Serializable {
}
