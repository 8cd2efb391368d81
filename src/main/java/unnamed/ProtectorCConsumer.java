/*
 * The protector given to create is held by reference and passed unchanged on every accept, so one
 * instance always applies its JSON to that same protector. A null argument passes the cast and
 * reaches keepParticipant as null.
 */
package unnamed;

import java8.util.function.Consumer;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Consumer that passes the protector and each JSONObject to ConferenceInfoConsistencyProtector.keepParticipant.
 * Any other type throws ClassCastException.
 */
public final class ProtectorCConsumer
        implements Consumer
{

    private final ConferenceInfoConsistencyProtector protector;

    private ProtectorCConsumer(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        protector = consistencyprotector;
    }

    /**
     * Builds a new instance on each call.
     */
    public static Consumer create(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        return new ProtectorCConsumer(consistencyprotector);
    }

    public final void accept(Object obj)
    {
        ConferenceInfoConsistencyProtector.keepParticipant(protector, (JSONObject) obj);
    }
}
