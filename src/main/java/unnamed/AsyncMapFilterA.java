package unnamed;

import java.util.Map;

import java8.util.function.Predicate;

import owt.conference.ConferenceInfoConsistencyProtectorAsync;

/**
 * Predicate that tests each Entry against the captured map through
 * ConferenceInfoConsistencyProtectorAsync.lacks. The map is shared, not copied.
 */
public final class AsyncMapFilterA implements Predicate
{

    private final Map map;

    private AsyncMapFilterA(Map map)
    {
        this.map = map;
    }

    public static Predicate create(Map map)
    {
        return new AsyncMapFilterA(map);
    }

    public final boolean test(Object obj)
    {
        return ConferenceInfoConsistencyProtectorAsync.lacks(map, (ConferenceInfoConsistencyProtectorAsync.Entry) obj);
    }
}
