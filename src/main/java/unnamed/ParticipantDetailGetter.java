/*
 * Single shared Function that reads the version field of a Participant; any non-Participant
 * argument throws ClassCastException.
 */
package unnamed;

import java8.util.function.Function;

public final class ParticipantDetailGetter implements Function
{
    private static final ParticipantDetailGetter INSTANCE = new ParticipantDetailGetter();

    public final Object apply(Object obj)
    {
        return ((Participant)obj).version;
    }

    private ParticipantDetailGetter()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

}
