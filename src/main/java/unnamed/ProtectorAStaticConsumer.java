/*
 * Consumer that hands each JSONObject to the static noteJoinedWithoutPush and discards nothing but
 * the call's effects. The JSONObject cast runs first, so a non-JSONObject argument throws
 * ClassCastException before the call is made.
 */
package unnamed;

import java8.util.function.Consumer;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

public final class ProtectorAStaticConsumer
        implements Consumer
{

    private final ConferenceInfoConsistencyProtector protector;

    private ProtectorAStaticConsumer(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        protector = consistencyprotector;
    }

    /**
     * Builds a new instance on each call.
     */
    public static Consumer create(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        return new ProtectorAStaticConsumer(consistencyprotector);
    }

    public final void accept(Object obj)
    {
        // The Object cast selects the a(Object) overload
        ConferenceInfoConsistencyProtector.noteJoinedWithoutPush((Object) (JSONObject) obj);
    }
}
