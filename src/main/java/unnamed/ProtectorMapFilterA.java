package unnamed;

import java.util.Map;

import java8.util.function.Predicate;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Predicate that tests each Entry against the captured map through
 * ConferenceInfoConsistencyProtector.lacks. The map is shared, not copied.
 */
public final class ProtectorMapFilterA
        implements Predicate
{

    private final Map map;

    private ProtectorMapFilterA(Map map)
    {
        this.map = map;
    }

    public static Predicate create(Map map)
    {
        return new ProtectorMapFilterA(map);
    }

    public final boolean test(Object obj)
    {
        return ConferenceInfoConsistencyProtector.lacks(map, (ConferenceInfoConsistencyProtector.Entry) obj);
    }
}
