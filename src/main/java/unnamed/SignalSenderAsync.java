/*
 * Adapts the ASyncSendSignalMessage callback of ConferenceInfoConsistencyProtectorSimple to
 * ConferenceClient.onSignalSend. The message name, JSON body and ActionCallback are passed
 * straight through with the captured client, so the protector can send signalling without holding
 * the client itself.
 */
package unnamed;

import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.conference.ConferenceInfoConsistencyProtectorSimple;

final class SignalSenderAsync implements ConferenceInfoConsistencyProtectorSimple.ASyncSendSignalMessage
{
    private final ConferenceClient client;

    private SignalSenderAsync(ConferenceClient client)
    {
        this.client = client;
    }

    public static ConferenceInfoConsistencyProtectorSimple.ASyncSendSignalMessage create(ConferenceClient client)
    {
        return new SignalSenderAsync(client);
    }

    @Override
    public final void call(String name, JSONObject message, ActionCallback callback)
    {
        ConferenceClient.onSignalSend(this.client, name, message, callback);
    }
}
