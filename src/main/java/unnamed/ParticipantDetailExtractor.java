/*
 * Shared, stateless Function that returns a Participant's version field; an argument of any other
 * type throws ClassCastException.
 */
package unnamed;

import java8.util.function.Function;

public final class ParticipantDetailExtractor
        implements Function
{

    private static final ParticipantDetailExtractor INSTANCE = new ParticipantDetailExtractor();

    public final Object apply(Object obj)
    {
        return ((Participant)obj).version;
    }

    private ParticipantDetailExtractor()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }
}
