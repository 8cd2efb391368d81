package unnamed;

import java8.util.function.Function;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Stateless Function that reads field id from an Entry. Any other type throws ClassCastException.
 */
public final class ProtectorResultValueReader
        implements Function
{

    private static final ProtectorResultValueReader INSTANCE = new ProtectorResultValueReader();

    public final Object apply(Object obj)
    {
        return ((ConferenceInfoConsistencyProtector.Entry) obj).id;
    }

    private ProtectorResultValueReader()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }
}
