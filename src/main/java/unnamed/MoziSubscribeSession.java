package unnamed;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.thread.ThreadHelper;
import owt.conference.api.ISubscription;
import owt.conference.api.SubscriptionParams;

/**
 * One subscribe attempt of ScheduledSubscriberV2 on a media client's stream. subscribeId is the id
 * the attempt stamped on stream.timestamp; only the stream's latest attempt records its result.
 * (The OWT client's own SubscribeSession does the same on a conference stream.)
 */
public final class MoziSubscribeSession {

    /** The error of an attempt that got no answer in its time; the subscriber retries it. */
    static final int CODE_TIMEOUT = 10408;

    MoziRemoteStream stream;
    long subscribeId;
    RawSubscriber rawSubscriber;
    ClientConfigPart config;
    OwtSessionConfig sessionConfig;

    public MoziSubscribeSession(RawSubscriber rawSubscriber, ClientConfigPart config, OwtSessionConfig sessionConfig) {
        this.rawSubscriber = rawSubscriber;
        this.config = config;
        this.sessionConfig = sessionConfig;
    }

    final boolean isLatest(MoziRemoteStream stream) {
        return stream.timestamp == subscribeId;
    }

    /** The answer to a resolution change applied to the live subscription. */
    static final class UpdateCallback implements ActionCallback<Void> {
        private final MoziSubscribeSession session;
        private final MoziRemoteStream stream;
        private final SubscribeOption option;
        private final SubscriptionParams params;
        private final DDCallback callback;

        UpdateCallback(MoziSubscribeSession session, MoziRemoteStream stream, SubscribeOption option, SubscriptionParams params, DDCallback callback) {
            this.session = session;
            this.stream = stream;
            this.option = option;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Void result) {
            DDLog.d("SubscribeSession", "update stream resolution success " + stream.getStreamId());
            stream.updateSubscription(stream.subscription, params, false);
            stream.subscribeOption = option;
            CallbackUtils3.notifySuccess(callback, null);
        }

        @Override
        public void onFailure(OwtError error) {
            DDLog.d("SubscribeSession", "update stream resolution failed " + stream.getStreamId() + ", " + error.errorMessage);
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromCode(error.errorCode, error.errorMessage));
        }
    }

    /** The result of a new subscription: recorded on the stream when the attempt is its latest. */
    static final class ResultCallback implements DDCallback<ISubscription> {
        private final MoziSubscribeSession session;
        private final MoziRemoteStream stream;
        private final SubscriptionParams params;
        private final SubscribeOption option;
        private final DDCallback callback;

        ResultCallback(MoziSubscribeSession session, MoziRemoteStream stream, SubscriptionParams params, SubscribeOption option, DDCallback callback) {
            this.session = session;
            this.stream = stream;
            this.params = params;
            this.option = option;
            this.callback = callback;
        }

        @Override
        public void onSuccess(ISubscription subscription) {
            DDLog.d("SubscribeSession", "subscribe stream internal success " + stream.getStreamId());
            if (session.isLatest(stream)) {
                stream.updateSubscription(subscription, params, true);
                stream.subscribeOption = option;
                stream.notifySubscribeComplete(true);
            }
            CallbackUtils3.notifySuccess(callback, null);
        }

        @Override
        public void onFail(ErrorInfo error) {
            DDLog.d("SubscribeSession", "subscribe stream internal fail " + stream.getStreamId() + ", " + ErrorInfo.describe(error));
            if (session.isLatest(stream)) {
                stream.notifySubscribeComplete(false);
            }
            CallbackUtils3.notifyFail(callback, error);
        }
    }

    /**
     * The client's answer to the subscribe request, or a timeout error when none came in time
     * (the request is then taken back when it is still the stream's latest); a late answer is
     * dropped, and a late subscription stopped.
     */
    static final class TimeoutCallback implements ActionCallback<ISubscription> {
        private final MoziSubscribeSession session;
        private final MoziRemoteStream stream;
        private final DDCallback<ISubscription> callback;
        private final long[] subscribeIds;
        private boolean done;
        private ScheduledFuture<?> timer;

        TimeoutCallback(final MoziSubscribeSession session, int timeout, final MoziRemoteStream stream, DDCallback<ISubscription> callback, long[] subscribeIds) {
            this.session = session;
            this.stream = stream;
            this.callback = callback;
            this.subscribeIds = subscribeIds;
            if (timeout > 0) {
                timer = ThreadHelper.getScheduler().schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (!finish()) {
                            return;
                        }
                        if (stream.timestamp == TimeoutCallback.this.subscribeIds[0]) {
                            session.rawSubscriber.cancelSubscribe(stream);
                        }
                        CallbackUtils3.notifyFail(TimeoutCallback.this.callback, ErrorInfo.fromCode(CODE_TIMEOUT, "subscribe timeout"));
                    }
                }, timeout, TimeUnit.MILLISECONDS);
            }
        }

        private synchronized boolean finish() {
            if (done) {
                return false;
            }
            done = true;
            if (timer != null) {
                timer.cancel(false);
            }
            return true;
        }

        /** The answer is handled on the subscriber's scheduler, after the request was stamped. */
        @Override
        public void onSuccess(final ISubscription subscription) {
            ThreadHelper.getScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    if (!finish()) {
                        if (subscription != null && stream.subscription != subscription) {
                            subscription.stop();
                        }
                        return;
                    }
                    CallbackUtils3.notifySuccess(callback, subscription);
                }
            });
        }

        @Override
        public void onFailure(final OwtError error) {
            ThreadHelper.getScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    if (!finish()) {
                        return;
                    }
                    CallbackUtils3.notifyFail(callback, ErrorInfo.fromCode(error.errorCode, error.errorMessage));
                }
            });
        }
    }
}
