/*
 * The argument must be a JSONObject or apply throws ClassCastException; null passes the cast. The
 * protector captured by create goes along unchanged on every call, so one instance always works on
 * that same protector.
 */
package unnamed;

import java8.util.function.Function;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Function that passes the protector and each JSONObject to ConferenceInfoConsistencyProtector.streamEntry
 * and returns the result.
 */
public final class ProtectorAJsonFunction implements Function
{

    private final ConferenceInfoConsistencyProtector protector;

    private ProtectorAJsonFunction(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        protector = consistencyprotector;
    }

    /**
     * Builds a new instance on each call; the protector is held by reference.
     */
    public static Function create(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        return new ProtectorAJsonFunction(consistencyprotector);
    }

    public final Object apply(Object obj)
    {
        return ConferenceInfoConsistencyProtector.streamEntry(protector, (JSONObject) obj);
    }
}
