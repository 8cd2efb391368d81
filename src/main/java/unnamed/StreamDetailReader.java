/*
 * Single shared Function that reads the detail field of a ConferenceStream; other types throw
 * ClassCastException.
 */
package unnamed;

import java8.util.function.Function;

public final class StreamDetailReader implements Function
{
    private static final StreamDetailReader INSTANCE = new StreamDetailReader();

    public final Object apply(Object obj)
    {
        return ((ConferenceStream)obj).detail;
    }

    private StreamDetailReader()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }
}
