/*
 * Callable that defers the static isRoom check on the captured JSONObject until call() runs;
 * anything isRoom throws propagates out of call() to its caller.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

public final class ProtectorBJsonCallTask
        implements Callable
{

    private final JSONObject json;

    private ProtectorBJsonCallTask(JSONObject jsonobject)
    {
        json = jsonobject;
    }

    public static Callable create(JSONObject jsonobject)
    {
        return new ProtectorBJsonCallTask(jsonobject);
    }

    public final Object call()
            throws Exception
    {
        return ConferenceInfoConsistencyProtector.isRoom(json);
    }
}
