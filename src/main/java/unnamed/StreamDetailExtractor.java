/*
 * Shared, stateless Function that returns the detail field of a ConferenceStream; any other type
 * throws ClassCastException.
 */
package unnamed;

import java8.util.function.Function;

public final class StreamDetailExtractor
        implements Function
{

    private static final StreamDetailExtractor INSTANCE = new StreamDetailExtractor();

    public final Object apply(Object obj)
    {
        return ((ConferenceStream)obj).detail;
    }

    private StreamDetailExtractor()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }
}
