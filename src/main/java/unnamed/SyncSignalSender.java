/*
 * Adapts the synchronous signal sender of ConferenceInfoConsistencyProtector to
 * ConferenceClient.onSyncSignalSend. That method's JSONObject result is returned directly, so the
 * protector's call does not return until the handler does.
 */
package unnamed;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

final class SyncSignalSender implements ConferenceInfoConsistencyProtector.SyncSendSignalMessage
{
    private final ConferenceClient client;

    private SyncSignalSender(ConferenceClient client)
    {
        this.client = client;
    }

    public static ConferenceInfoConsistencyProtector.SyncSendSignalMessage create(ConferenceClient client)
    {
        return new SyncSignalSender(client);
    }

    @Override
    public final JSONObject call(String name, JSONObject message)
    {
        return ConferenceClient.onSyncSignalSend(this.client, name, message);
    }
}
