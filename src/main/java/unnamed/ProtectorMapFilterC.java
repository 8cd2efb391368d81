package unnamed;

import java.util.Map;

import java8.util.function.Predicate;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Predicate that tests each Entry against the captured map through
 * ConferenceInfoConsistencyProtector.tracksDiffer. The map is shared, not copied.
 */
public final class ProtectorMapFilterC
        implements Predicate
{

    private final Map map;

    private ProtectorMapFilterC(Map map)
    {
        this.map = map;
    }

    public static Predicate create(Map map)
    {
        return new ProtectorMapFilterC(map);
    }

    public final boolean test(Object obj)
    {
        return ConferenceInfoConsistencyProtector.tracksDiffer(map, (ConferenceInfoConsistencyProtector.Entry) obj);
    }
}
