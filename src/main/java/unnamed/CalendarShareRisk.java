package unnamed;

import java.util.List;

/**
 * A reminder that the person's calendar is shared with people it may be unsafe to share with: what
 * to tell, where to read more, and whom.
 */
public class CalendarShareRisk {
    public String message;
    public String detailUrl;
    public List<Long> users;
}
