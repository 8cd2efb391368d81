/*
 * Turns a subscribe request for a remote stream into an OWT subscription. subscribe() builds
 * SubscriptionParams from the option and the client config. If a live subscription already has
 * equal params, it succeeds at once. Otherwise it stops the old subscription, converts the params
 * to SubscriptionOptions and hands off to subscribeWithRetry. That method walks the option's
 * minPorts array, retrying a failure with the next entry until the array runs out or destroyed is
 * set; on success the subscription, params and option are recorded on the stream.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import owt.base.OwtError;
import owt.conference.api.IRemoteStream;
import owt.conference.api.ISubscription;
import owt.conference.api.OwtClient;
import owt.conference.api.SubscriptionParams;

public class OwtStreamSubscriber {
    private OwtClient owtClient;

    /**
     * Set by ScheduledStreamSubscriber.destroy(); volatile so failure callbacks on other threads
     * see the write. It stops further port retries, not an attempt already in flight.
     */
    volatile boolean destroyed;

    private ClientConfigPart selector;

    private static final String TAG = OwtStreamSubscriber.class.getSimpleName();

    public OwtStreamSubscriber(OwtClient owtClient, ClientConfigPart configExt) {
        this.owtClient = owtClient;
        selector = configExt;
    }

    public final void subscribe(final MoziRemoteStream stream, final SubscribeOption option, final DDCallback<Void> callBack) {
        if(stream == null || stream.remoteStream == null || option == null){
            CallbackUtils3.notifyFail(callBack, ErrorInfo.create("stream and option can't be null"));
            return;
        }

        /* 挑选真实要订阅的参数 */
        final SubscriptionParams params = SubscribeParamsHelper.buildSubscriptionParams(stream.remoteStream, option, selector);
        if(params == null) {
            CallbackUtils3.notifyFail(callBack, ErrorInfo.create(new String[]{"no subscriptionParams picked"}));
            return;
        }

        /* 判断是否需要移除原有订阅 */
        ISubscription subscription = stream.subscription;
        // An ended subscription is never compared; it is still stopped below and replaced.
        if(subscription != null && !subscription.isEnded()){
            SubscriptionParams.CompareResult result = SubscriptionParams.compare(stream.subscriptionParams, params);
            if(result == SubscriptionParams.CompareResult.Equal){
                /* Remove duplicate retry subscription*/
                CallbackUtils3.notifySuccess(callBack, null);
                return;
            }
            else if(result == SubscriptionParams.CompareResult.ResolutionNotEqual){
            }
        }

        DDLog.d(TAG, StringUtils3.join("subscribe stream internal start ",
                stream.getStreamId(), "; params: ", params.toString()));

        // The old subscription is dropped before the options are converted, so a null conversion
        // result below leaves the stream with no subscription.
        if(subscription != null) {
            subscription.stop();
            stream.updateSubscription(null, null, false);
        }

        final SubscriptionOptions ownSubOptions = SubscribeParamsHelper.toVideoAudioParams(params);
        if(ownSubOptions == null) {
            CallbackUtils3.notifyFail(callBack, ErrorInfo.create(new String[]{"subscribe option is empty"}));
            return;
        }

        stream.notifyStartSubscribe();

        // Retries start at index 0 of option.minPorts. The stream's subscription, params and
        // option are updated only on success.
        subscribeWithRetry(stream.remoteStream, ownSubOptions, option.minPorts, 0, new DDCallback<ISubscription>() {
            @Override
            public void onSuccess(ISubscription subscription) {
                stream.updateSubscription(subscription, params, true);
                stream.subscribeOption = option;
                CallbackUtils3.notifySuccess(callBack, null);
            }

            @Override
            public void onFail(ErrorInfo error) {
                CallbackUtils3.notifyFail(callBack, error);
            }
        });
    }

    private void subscribeWithRetry(final IRemoteStream stream, final SubscriptionOptions options, final int[] minPorts, final int index, final DDCallback<ISubscription> callBack) {
        if (stream == null || options == null) {
            CallbackUtils3.notifyFail(callBack, ErrorInfo.create(new String[]{"invalid stream or option"}));
            return;
        }

        // With no minPorts array, or an index past its end, the port passed on is 0.
        int minPort = 0;
        if (minPorts != null && index < minPorts.length) {
            minPort = minPorts[index];
        }

        owtClient.subscribe(stream, options, new PortRetryCallback(minPort) {
            @Override
            public void onSuccess(Object o) {
                ISubscription data = (ISubscription) o;
                DDLog.d(TAG, "subscribe stream internal success " + stream.id());
                CallbackUtils3.notifySuccess(callBack, data);
            }

            @Override
            public void onFailure(OwtError error) {
                DDLog.e(TAG, "subscribe stream internal fail " + stream.id() + ErrorInfo.create(error.errorCode, error.errorMessage).toString());

                // Example: with minPorts {a, b}, a failure at index 0 sees 2 > 1 and retries with
                // index 1. A failure there sees 2 > 2 as false, so the subscribe is cancelled on
                // the client and the error is reported.
                if (minPorts != null && minPorts.length > index + 1 && !destroyed) {
                    DDLog.e(TAG, "subscribe stream internal retry " + stream.id());
                    subscribeWithRetry(stream, options, minPorts, index + 1, callBack);
                } else {
                    owtClient.cancelSubscribe(stream);
                    CallbackUtils3.notifyFail(callBack, ErrorInfo.create(error.errorCode, error.errorMessage));
                }
            }
        });
    }

    /**
     * Stops and clears the subscription only when one exists; a stream without one is left
     * unchanged apart from the log line.
     */
    public static void unsubscribe(MoziRemoteStream stream) {
        if(stream == null) {
            return;
        }

        DDLog.d(TAG, "unsubscribe stream internal " + stream.getStreamId());
        if (stream.subscription != null) {
            stream.subscription.stop();
            stream.unsubscribe();
            stream.subscribeOption = null;
        }
    }
}
