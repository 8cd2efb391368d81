/*
 * Adapts the ASyncSendSignalMessage callback of ConferenceInfoConsistencyProtectorAsync to
 * ConferenceClient.onSignalSendBackup. The message name, JSON body and ActionCallback are passed
 * straight through with the captured client, so the protector can send signalling without holding
 * the client itself.
 */
package unnamed;

import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.conference.ConferenceInfoConsistencyProtectorAsync;

final class SignalSenderBackup implements ConferenceInfoConsistencyProtectorAsync.ASyncSendSignalMessage
{
    private final ConferenceClient client;

    private SignalSenderBackup(ConferenceClient client)
    {
        this.client = client;
    }

    public static ConferenceInfoConsistencyProtectorAsync.ASyncSendSignalMessage create(ConferenceClient client)
    {
        return new SignalSenderBackup(client);
    }

    @Override
    public final void call(String name, JSONObject message, ActionCallback callback)
    {
        ConferenceClient.onSignalSendBackup(this.client, name, message, callback);
    }
}
