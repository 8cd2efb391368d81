package unnamed;

import java.util.Map;

import java8.util.function.Predicate;

import owt.conference.ConferenceInfoConsistencyProtectorAsync;

/**
 * Predicate that tests each Entry against the captured map through
 * ConferenceInfoConsistencyProtectorAsync.mediaDiffers. The map is shared, not copied.
 */
public final class AsyncMapFilterC implements Predicate
{

    private final Map map;

    private AsyncMapFilterC(Map map)
    {
        this.map = map;
    }

    public static Predicate create(Map map)
    {
        return new AsyncMapFilterC(map);
    }

    public final boolean test(Object obj)
    {
        return ConferenceInfoConsistencyProtectorAsync.mediaDiffers(map, (ConferenceInfoConsistencyProtectorAsync.Entry) obj);
    }
}
