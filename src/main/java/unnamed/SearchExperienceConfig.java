package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * When a search counts as a bad experience: its cost, the number and position of clicks, and the
 * kinds of bad experience reported.
 */
public class SearchExperienceConfig {
    public boolean alarmEnabled;
    public long costThreshold = 3000;
    public int clickCountThreshold = 5;
    public int clickPositionThreshold = 10;
    public Set<Integer> eventTypes = new HashSet<Integer>();
}
