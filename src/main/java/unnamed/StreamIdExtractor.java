/*
 * Shared, stateless Function that returns the id of a stream; the argument must be a
 * ConferenceStream, and id() is then called through RemoteStream.
 */
package unnamed;

import java8.util.function.Function;

import owt.base.RemoteStream;

public final class StreamIdExtractor
        implements Function
{

    private static final StreamIdExtractor INSTANCE = new StreamIdExtractor();

    private StreamIdExtractor()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    public final Object apply(Object obj)
    {
        return ((RemoteStream) (ConferenceStream) obj).id();
    }

}
