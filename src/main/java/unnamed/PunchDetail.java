package unnamed;

import java.io.Serializable;

/** The details of one attendance punch, as the server gives them. */
public class PunchDetail implements Serializable {
}
