/*
 * Single shared Function that reads the version field of a Participant; any non-Participant
 * argument throws ClassCastException.
 */
package unnamed;

import java8.util.function.Function;

public final class ParticipantDetailReader implements Function
{
    private static final ParticipantDetailReader INSTANCE = new ParticipantDetailReader();

    public final Object apply(Object obj)
    {
        return ((Participant)obj).version;
    }

    private ParticipantDetailReader()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }
}
