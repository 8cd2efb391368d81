/*
 * Shared, stateless Function that returns the result of getId on a Participant; any other type
 * throws ClassCastException.
 */
package unnamed;

import java8.util.function.Function;

public final class ParticipantIdExtractor
        implements Function
{

    private static final ParticipantIdExtractor INSTANCE = new ParticipantIdExtractor();

    private ParticipantIdExtractor()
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
