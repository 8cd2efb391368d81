/*
 * Passes subscribe and unsubscribe requests for a remote stream straight to the OWT client's
 * scheduled calls. It keeps the stream's subscription state and its start and complete
 * notifications in step with the client's callback. Only the client and config are held, so
 * destroy has nothing to release.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.subscribe.IScheduledSubscriber;
import com.alibaba.android.mozisdk.utils.DDCallback;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.api.ISubscription;
import owt.conference.api.OwtClient;
import owt.conference.api.SubscriptionParams;

final class DirectScheduledSubscriber implements IScheduledSubscriber {

    private ClientConfigPart config;

    private OwtClient client;

    public DirectScheduledSubscriber(OwtClient client, ClientConfigPart config) {
        this.client = client;
        this.config = config;
    }

    @Override
    public final void subscribe(final MoziRemoteStream stream, final SubscribeOption options, final DDCallback callback) {
        // The params are kept in a final local so the success callback stores the same params the
        // request was made with.
        final SubscriptionParams params = SubscribeParamsHelper.buildSubscriptionParams(stream.remoteStream, options, config);
        stream.notifyStartSubscribe();
        client.scheduleSubscribe(stream.remoteStream, params, new ActionCallback<ISubscription>() {
            @Override
            public final void onSuccess(ISubscription result) {
                // The subscription and its params are stored before the completion notice and
                // before the caller's callback fires.
                stream.updateSubscription(result, params, true);
                stream.notifySubscribeComplete(true);
                CallbackUtils3.notifySuccess(callback, result);
            }

            @Override
            public final void onFailure(OwtError error) {
                stream.notifySubscribeComplete(false);
                CallbackUtils3.notifyFail(callback, ErrorInfo.fromCode(error.errorCode, error.errorMessage));
            }
        });
    }

    @Override
    public final void unsubscribe(MoziRemoteStream stream, boolean immediately) {
        stream.notifyStartUnsubscribe();
        client.scheduleUnSubscribe(stream.remoteStream, immediately);
        // The subscription is cleared right after scheduling, without waiting for the client, so
        // the stream reads as unsubscribed even when immediately is false.
        stream.updateSubscription(null, null, true);
    }

    @Override
    public final void destroy() {

    }
}
