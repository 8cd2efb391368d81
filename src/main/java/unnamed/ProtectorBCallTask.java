package unnamed;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * Callable that defers ConferenceInfoConsistencyProtector.takeRoom(protector, json) until call().
 * Whatever b throws propagates out of call() to the executor or caller.
 */
public final class ProtectorBCallTask implements Callable
{

    private final ConferenceInfoConsistencyProtector protector;
    private final JSONObject json;

    private ProtectorBCallTask(ConferenceInfoConsistencyProtector consistencyprotector, JSONObject jsonobject)
    {
        protector = consistencyprotector;
        json = jsonobject;
    }

    public static Callable create(ConferenceInfoConsistencyProtector consistencyprotector, JSONObject jsonobject)
    {
        return new ProtectorBCallTask(consistencyprotector, jsonobject);
    }

    public final Object call()
            throws Exception
    {
        return ConferenceInfoConsistencyProtector.takeRoom(protector, json);
    }
}
