package unnamed;

import java.util.Map;

import java8.util.function.Predicate;

import owt.conference.ConferenceInfoConsistencyProtectorAsync;

/**
 * Predicate that tests each Entry against the captured map through
 * ConferenceInfoConsistencyProtectorAsync.has. The map is shared, not copied.
 */
public final class AsyncMapFilterB implements Predicate
{

    private final Map map;

    private AsyncMapFilterB(Map map)
    {
        this.map = map;
    }

    public static Predicate create(Map map)
    {
        return new AsyncMapFilterB(map);
    }

    public final boolean test(Object obj)
    {
        return ConferenceInfoConsistencyProtectorAsync.has(map, (ConferenceInfoConsistencyProtectorAsync.Entry) obj);
    }
}
