package unnamed;

import java.io.Serializable;

/** One attendance punch event (a check-in or check-out to do). */
public class PunchEvent implements Serializable {
}
