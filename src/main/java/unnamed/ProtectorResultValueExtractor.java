package unnamed;

import java8.util.function.Function;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Stateless Function that reads field id from an Entry. Any other type throws ClassCastException.
 */
public final class ProtectorResultValueExtractor implements Function
{

    private static final ProtectorResultValueExtractor INSTANCE = new ProtectorResultValueExtractor();

    public final Object apply(Object obj)
    {
        return ((ConferenceInfoConsistencyProtector.Entry) obj).id;
    }

    private ProtectorResultValueExtractor()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

}
