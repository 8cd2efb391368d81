/*
 * Bridges the asynchronous OwtClient creation result to a DDCallback. On success it reports the
 * monitor event and hands the caller a MoziClient built from the stored context, options and
 * switch provider around the new OwtClient. On failure it converts the OwtError into an ErrorInfo,
 * reports it and passes it on.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.ClientSwitchProvider;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.utils.DDCallback;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.api.OwtClient;

public final class ClientCallback implements ActionCallback<OwtClient> {
    final ClientMonitorEvent event;
    final DDCallback callback;
    /**
     * Context, options and switch provider are kept only to build the MoziClient on success.
     */
    final Context context;
    final ClientOptions options;
    final ClientSwitchProvider switchProvider;

    public ClientCallback(ClientMonitorEvent event, DDCallback callback, Context context, ClientOptions options, ClientSwitchProvider switchProvider) {
        this.event = event;
        this.callback = callback;
        this.context = context;
        this.options = options;
        this.switchProvider = switchProvider;
    }

    @Override
    public void onSuccess(final OwtClient result) {
        ClientMonitor.reportSuccess(event);
        CallbackUtils3.notifySuccess(callback, new MoziClient(context, options, switchProvider, result));
    }

    @Override
    public void onFailure(OwtError owtError) {
        // The same ErrorInfo instance goes to both the monitor and the caller.
        ErrorInfo e = ErrorInfo.create(owtError.errorCode, owtError.errorMessage);
        ClientMonitor.reportFailure(event, e);
        CallbackUtils3.notifyFailure(callback, e);
    }
}
