/*
 * Consumer that stores each received Long as streamsVersion of the captured ConferenceInfo; null
 * throws NullPointerException on unboxing, and other types throw ClassCastException.
 */
package unnamed;

import java8.util.function.Consumer;

public final class StreamsVersionSetter
        implements Consumer
{

    private final ConferenceInfo info;

    public final void accept(Object obj)
    {
        info.streamsVersion = ((Long)obj).longValue();
    }

    private StreamsVersionSetter(ConferenceInfo conferenceinfo)
    {
        info = conferenceinfo;
    }

    public static Consumer create(ConferenceInfo conferenceinfo)
    {
        return new StreamsVersionSetter(conferenceinfo);
    }
}
