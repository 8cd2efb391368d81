/*
 * Carries out one subscribe or unsubscribe of one stream against the conference client and keeps
 * the stream's subscriptionState in step. A subscribe either reuses a live subscription with equal
 * params, applies a resolution-only change to it, or stops it and starts a new one. Each new
 * subscribe takes a global sequence number as the stream's version, and results, errors and
 * cancels change the stream's state only while that number is still current, so an older session
 * cannot undo a newer one on the same stream.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.utils.StringUtils;
import owt.conference.api.ISubscription;
import owt.conference.api.SubscriptionParams;

public final class SubscribeSession {

    private ConferenceClient client;
    private ConferenceStream stream;
    private Executor executor;
    /**
     * Sequence number of this session's last full subscribe; 0 until one starts.
     */
    private long currentId;
    /**
     * Shared by all sessions, so versions never repeat across streams; the first number handed out
     * is 2.
     */
    private static AtomicLong sequenceCounter = new AtomicLong(1L);

    public SubscribeSession(ConferenceClient client, ConferenceStream stream, Executor executor) {
        this.client = client;
        this.stream = stream;
        this.executor = executor;
    }

    public final void subscribeInternal(SubscriptionParams params, int timeout, ActionCallback<Subscription> callback) {
        if (params == null) {
            ActionCallbackUtil.onFail(callback, new OwtError("stream and params can't be null"));
            return;
        }
        final Subscription activeConferenceStream = this.stream.subscriptionState.source;
        // An ended subscription counts as none and falls through to a full subscribe, where stop()
        // is still called on it.
        if (activeConferenceStream != null && !activeConferenceStream.isEnded()) {
            final SubscriptionParams subscriptionParams = this.stream.subscriptionState.subscriptionParams;
            SubscriptionParams.CompareResult compare = SubscriptionParams.compare(subscriptionParams, params);
            // Equal params: the live subscription is returned as is and nothing is sent.
            if (compare == SubscriptionParams.CompareResult.Equal) {
                OwtLog.i("SubscribeSession", StringUtils.getAppendString("subscribe stream skipped because of subscription already ", this.stream.describe()));
                ActionCallbackUtil.onSuccess(callback, activeConferenceStream);
                return;
            } else if (compare != SubscriptionParams.CompareResult.ResolutionNotEqual || !params.extra) {
                // Intentionally continue to full (re)subscribe path
            } else {
                // A change in resolution only, with params.extra set, is applied to the live stream
                // instead of resubscribing. Bitrate and frame-rate fields are sent only under
                // FIX_SUBSCRIBE_UPDATE.
                OwtLog.i("SubscribeSession", StringUtils.getAppendString(
                    "subscribe stream resolution change, ", this.stream.describe(), ", pre: ",
                    String.valueOf(subscriptionParams), ", now: ", String.valueOf(params)));
                ISubscription.SubscriptionOptions subscriptionOptions = new ISubscription.SubscriptionOptions();
                subscriptionOptions.width = params.videoWidth;
                subscriptionOptions.height = params.videoHeight;
                if (this.client.getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.FIX_SUBSCRIBE_UPDATE)) {
                    subscriptionOptions.scaleFactor = params.bitRate;
                    subscriptionOptions.frameRate = params.frameRate;
                    subscriptionOptions.keyFrameInterval = params.keyFrameInterval;
                }
                // notifyStarted runs before the update request, and the stored params change only
                // after the update succeeds, so a failure leaves the old params in place.
                this.stream.subscriptionState.notifyStarted();
                activeConferenceStream.applyOptions(subscriptionOptions, new ActionCallback() {

                    @Override
                    public final void onSuccess(Object result) {
                        OwtLog.i("SubscribeSession", "update stream resolution success " + SubscribeSession.this.stream.describe());
                        SubscribeSession.this.stream.subscriptionState.setSubscriptionParams(params);
                        ActionCallbackUtil.onSuccess(callback, activeConferenceStream);
                    }

                    @Override
                    public final void onFailure(OwtError owtError) {
                        OwtLog.w("SubscribeSession", StringUtils.getAppendString(
                            "update stream resolution failed:", owtError.errorMessage, ",", SubscribeSession.this.stream.describe()));
                        for (Object listener : SubscribeSession.this.stream.subscriptionState.listeners) {
                        }
                        ActionCallbackUtil.onFail(callback, owtError);
                    }
                });
                return;
            }
        }
        OwtLog.i("SubscribeSession", StringUtils.getAppendString("subscribe stream internal start ", this.stream.describe(), "; params: ", params.toString()));
        if (activeConferenceStream != null) {
            activeConferenceStream.stop();
            this.stream.subscriptionState.clearSubscription();
        }
        // Taking a new number marks any older session's pending result on this stream as stale.
        this.currentId = sequenceCounter.incrementAndGet();
        this.stream.subscriptionState.setVersion(this.currentId);

        class SubscribeTimeoutCallback extends TimeoutCallback<Subscription> {

            SubscribeTimeoutCallback(long timeoutMs, Executor callbackExecutor) {
                super(timeoutMs, callbackExecutor);
            }

            @Override
            public final void handleSuccess(Subscription conferenceStream) {
                OwtLog.i("SubscribeSession", "subscribe stream internal success " + SubscribeSession.this.stream.describe());
                // A late success from a superseded session still reaches its own callback but does
                // not overwrite the stream's state.
                if (SubscribeSession.this.currentId == SubscribeSession.this.stream.subscriptionState.version) {
                    SubscribeSession.this.stream.subscriptionState.updateSubscription(params, conferenceStream);
                }
                ActionCallbackUtil.onSuccess(callback, conferenceStream);
            }

            @Override
            public final void handleError(OwtError owtError) {
                OwtLog.w("SubscribeSession", "subscribe stream internal fail " + SubscribeSession.this.stream.describe() + ", " + owtError);
                // Only the current session cancels on the client, so a stale failure does not tear
                // down a newer subscribe.
                if (SubscribeSession.this.currentId == SubscribeSession.this.stream.subscriptionState.version) {
                    SubscribeSession.this.stream.subscriptionState.iterateListeners();
                    SubscribeSession.this.client.cancelSubscribe(SubscribeSession.this.stream);
                }
                ActionCallbackUtil.onFail(callback, owtError);
            }
        }

        // timeout is the per-attempt value from retryDelays; a time-out reaches handleError as
        // error 10408, which RetryCallback may retry. With a null executor the time-out error is
        // raised on the main handler thread.
        SubscribeTimeoutCallback subscribeTimeoutCallback = new SubscribeTimeoutCallback(timeout, this.executor);
        this.client.subscribe(this.stream, SubscriptionOptionsUtil.createOptions(params), subscribeTimeoutCallback);
    }

    public final void cancelIfCurrent() {
        // Does nothing once a newer subscribe has replaced this session's, so cancelling an old
        // task leaves the new subscription alone.
        if (this.stream == null || this.currentId != this.stream.subscriptionState.version) {
            return;
        }
        this.client.cancelSubscribe(this.stream);
    }

    /**
     * Cancels and clears whatever subscription the stream holds, with no version check.
     */
    public final void unsubscribeInternal() {
        OwtLog.i("SubscribeSession", "unsubscribe stream internal " + this.stream.describe());
        this.client.cancelSubscribe(this.stream);
        this.stream.subscriptionState.clearSubscription();
    }
}
