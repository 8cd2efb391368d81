/*
 * The call is static and takes only the JSON, so the protector held by each instance does not
 * reach noteChangedWithoutPush. A null argument passes the cast and reaches the method as null.
 */
package unnamed;

import java8.util.function.Consumer;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Consumer that passes each JSONObject to the static ConferenceInfoConsistencyProtector.noteChangedWithoutPush. Any
 * other type throws ClassCastException.
 */
public final class ProtectorCStaticConsumer
        implements Consumer
{

    private final ConferenceInfoConsistencyProtector protector;

    private ProtectorCStaticConsumer(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        protector = consistencyprotector;
    }

    /**
     * Builds a new instance on each call.
     */
    public static Consumer create(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        return new ProtectorCStaticConsumer(consistencyprotector);
    }

    public final void accept(Object obj)
    {
        ConferenceInfoConsistencyProtector.noteChangedWithoutPush((JSONObject) obj);
    }
}
