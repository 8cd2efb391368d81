/*
 * The argument is cast to JSONObject before the call, so an argument of any other type throws
 * ClassCastException, while null passes the cast and reaches participantEntry. The protector given
 * to create is kept in a field, but the static call takes only the JSON.
 */
package unnamed;

import java8.util.function.Function;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Function that passes each JSONObject to the static one-argument
 * ConferenceInfoConsistencyProtector.participantEntry and returns its result.
 */
public final class ProtectorAFunction implements Function
{

    private final ConferenceInfoConsistencyProtector protector;

    private ProtectorAFunction(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        protector = consistencyprotector;
    }

    /**
     * Builds a new instance on each call.
     */
    public static Function create(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        return new ProtectorAFunction(consistencyprotector);
    }

    public final Object apply(Object obj)
    {
        return ConferenceInfoConsistencyProtector.participantEntry((JSONObject) obj);
    }
}
