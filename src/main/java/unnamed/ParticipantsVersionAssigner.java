/*
 * Consumer that writes each Long it receives into participantsVersion of the captured
 * ConferenceInfo; a null argument throws NullPointerException on unboxing, and any other type
 * throws ClassCastException.
 */
package unnamed;

import java8.util.function.Consumer;

public final class ParticipantsVersionAssigner
        implements Consumer
{

    private final ConferenceInfo info;

    public final void accept(Object obj)
    {
        info.participantsVersion = ((Long)obj).longValue();
    }

    private ParticipantsVersionAssigner(ConferenceInfo conferenceinfo)
    {
        info = conferenceinfo;
    }

    public static Consumer create(ConferenceInfo conferenceinfo)
    {
        return new ParticipantsVersionAssigner(conferenceinfo);
    }
}
