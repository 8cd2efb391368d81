/*
 * A single instance is created when the class loads and is returned by every getInstance call;
 * since it holds no state, all callers share it. A non-Entry argument throws ClassCastException,
 * while null reaches versionOf.
 */
package unnamed;

import java8.util.function.Function;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Stateless Function that passes an Entry to ConferenceInfoConsistencyProtector.versionOf and returns the
 * result.
 */
public final class ProtectorResultBFunction implements Function
{

    private static final ProtectorResultBFunction INSTANCE = new ProtectorResultBFunction();

    private ProtectorResultBFunction()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    public final Object apply(Object obj)
    {
        return ConferenceInfoConsistencyProtector.versionOf((ConferenceInfoConsistencyProtector.Entry) obj);
    }
}
