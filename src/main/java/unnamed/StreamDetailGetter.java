/*
 * Single shared Function that reads the detail field of a ConferenceStream; other types throw
 * ClassCastException.
 */
package unnamed;

import java8.util.function.Function;

public final class StreamDetailGetter implements Function
{
    private static final StreamDetailGetter INSTANCE = new StreamDetailGetter();

    public final Object apply(Object obj)
    {
        return ((ConferenceStream)obj).detail;
    }

    private StreamDetailGetter()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

}
