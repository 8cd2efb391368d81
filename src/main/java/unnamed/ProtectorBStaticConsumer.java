/*
 * Consumer that hands each JSONObject to the static noteAddedWithoutPush. The JSONObject cast runs
 * first, so a non-JSONObject argument throws ClassCastException before the call is made.
 */
package unnamed;

import java8.util.function.Consumer;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

public final class ProtectorBStaticConsumer
        implements Consumer
{

    private final ConferenceInfoConsistencyProtector protector;

    private ProtectorBStaticConsumer(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        protector = consistencyprotector;
    }

    /**
     * Builds a new instance on each call.
     */
    public static Consumer create(ConferenceInfoConsistencyProtector consistencyprotector)
    {
        return new ProtectorBStaticConsumer(consistencyprotector);
    }

    public final void accept(Object obj)
    {
        // The Object cast selects the b(Object) overload
        ConferenceInfoConsistencyProtector.noteAddedWithoutPush((Object) (JSONObject) obj);
    }
}
