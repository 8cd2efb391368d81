/*
 * Single shared Function that returns getId of a Participant; any non-Participant argument throws
 * ClassCastException.
 */
package unnamed;

import java8.util.function.Function;

public final class ParticipantIdReader implements Function
{
    private static final ParticipantIdReader INSTANCE = new ParticipantIdReader();

    private ParticipantIdReader()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    public final Object apply(Object obj)
    {
        return ((Participant)obj).getId();
    }

}
