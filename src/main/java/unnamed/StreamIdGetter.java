/*
 * Single shared Function returning a stream's id; a non-ConferenceStream argument throws
 * ClassCastException, and id() is called through RemoteStream.
 */
package unnamed;

import java8.util.function.Function;

import owt.base.RemoteStream;

public final class StreamIdGetter implements Function
{

    private static final StreamIdGetter INSTANCE = new StreamIdGetter();

    private StreamIdGetter()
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
