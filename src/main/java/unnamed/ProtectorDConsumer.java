/*
 * The protector given to create is held by reference and passed unchanged on every accept, so one
 * instance always applies its JSON to that same protector. A null argument passes the cast and
 * reaches keepStream as null.
 */
package unnamed;

import java8.util.function.Consumer;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Consumer that passes the protector and each JSONObject to ConferenceInfoConsistencyProtector.keepStream.
 * Any other type throws ClassCastException.
 */
public final class ProtectorDConsumer
        implements Consumer
{

    private final ConferenceInfoConsistencyProtector protector;

    private ProtectorDConsumer(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        protector = consistencyprotector;
    }

    /**
     * Builds a new instance on each call.
     */
    public static Consumer create(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        return new ProtectorDConsumer(consistencyprotector);
    }

    public final void accept(Object obj)
    {
        ConferenceInfoConsistencyProtector.keepStream(protector, (JSONObject) obj);
    }
}
