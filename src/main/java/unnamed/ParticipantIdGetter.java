/*
 * Single shared Function that returns getId of a Participant; any non-Participant argument throws
 * ClassCastException.
 */
package unnamed;

import java8.util.function.Function;

public final class ParticipantIdGetter implements Function
{

    private static final ParticipantIdGetter INSTANCE = new ParticipantIdGetter();

    private ParticipantIdGetter()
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
