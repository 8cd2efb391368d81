package unnamed;

import java.util.Map;

import java8.util.function.Predicate;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Predicate that tests each Entry against the captured map through
 * ConferenceInfoConsistencyProtector.holdsAsIs. The map is shared, not copied.
 */
public final class ProtectorMapFilterD implements Predicate
{

    private final Map map;

    private ProtectorMapFilterD(Map map)
    {
        this.map = map;
    }

    public static Predicate create(Map map)
    {
        return new ProtectorMapFilterD(map);
    }

    public final boolean test(Object obj)
    {
        return ConferenceInfoConsistencyProtector.holdsAsIs(map, (ConferenceInfoConsistencyProtector.Entry) obj);
    }
}
