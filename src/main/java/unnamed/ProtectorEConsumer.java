/*
 * The protector given to create is held by reference and passed unchanged on every accept, so one
 * instance always applies its JSON to that same protector. A null argument passes the cast and
 * reaches keepTrackStatus as null.
 */
package unnamed;

import java8.util.function.Consumer;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Consumer that passes the protector and each JSONObject to ConferenceInfoConsistencyProtector.keepTrackStatus.
 * Any other type throws ClassCastException.
 */
public final class ProtectorEConsumer
        implements Consumer
{

    private final ConferenceInfoConsistencyProtector protector;

    private ProtectorEConsumer(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        protector = consistencyprotector;
    }

    /**
     * Builds a new instance on each call.
     */
    public static Consumer create(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        return new ProtectorEConsumer(consistencyprotector);
    }

    public final void accept(Object obj)
    {
        ConferenceInfoConsistencyProtector.keepTrackStatus(protector, (JSONObject) obj);
    }
}
