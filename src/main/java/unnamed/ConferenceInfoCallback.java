/*
 * Relays both outcomes of an ActionCallback<ConferenceInfo> unchanged to a raw ActionCallback.
 * Success delivers the same ConferenceInfo object, and failure delivers the same OwtError. A null
 * wrapped callback throws NullPointerException on either path.
 */
package unnamed;

import owt.base.ActionCallback;
import owt.base.OwtError;

final class ConferenceInfoCallback implements ActionCallback<ConferenceInfo>
{
    final ConferenceClient client;
    final ActionCallback callback;
    
    ConferenceInfoCallback(final ConferenceClient client, final ActionCallback callback) {
        this.client = client;
        this.callback = callback;
    }
    
    @Override
    public final void onSuccess(final ConferenceInfo info) {
        this.callback.onSuccess(info);
    }
    
    @Override
    public final void onFailure(final OwtError owtError) {
        this.callback.onFailure(owtError);
    }
}
