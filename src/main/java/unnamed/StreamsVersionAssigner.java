/*
 * Consumer that writes each received Long into streamsVersion of the captured ConferenceInfo; null
 * throws NullPointerException on unboxing, and other types throw ClassCastException.
 */
package unnamed;

import java8.util.function.Consumer;

public final class StreamsVersionAssigner implements Consumer
{

    private final ConferenceInfo info;

    public final void accept(Object obj)
    {
        info.streamsVersion = ((Long)obj).longValue();
    }

    private StreamsVersionAssigner(ConferenceInfo conferenceinfo)
    {
        info = conferenceinfo;
    }

    public static Consumer create(ConferenceInfo conferenceinfo)
    {
        return new StreamsVersionAssigner(conferenceinfo);
    }
}
