package unnamed;

import java.util.Map;

import java8.util.function.Predicate;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Predicate that tests each Entry against the captured map through
 * ConferenceInfoConsistencyProtector.has. The map is shared, not copied.
 */
public final class ProtectorMapFilterB implements Predicate
{

    private final Map map;

    private ProtectorMapFilterB(Map map)
    {
        this.map = map;
    }

    public static Predicate create(Map map)
    {
        return new ProtectorMapFilterB(map);
    }

    public final boolean test(Object obj)
    {
        return ConferenceInfoConsistencyProtector.has(map, (ConferenceInfoConsistencyProtector.Entry) obj);
    }
}
