/*
 * Queues subscribe and unsubscribe requests per remote stream onto a shared scheduler, with
 * optional delays, per-attempt timeouts and retries. Both entry points first drop any delayed
 * action and queued task for the same stream, so the latest request wins. subscribe then either
 * waits options.delay ms or adds a StreamTask to the TaskQueue at once. Each task run builds a
 * fresh MoziSubscribeSession, reuses or updates a live subscription when its params allow, and
 * otherwise issues a raw client subscribe tagged with a RawSubscriber id. Unsubscribe waits 500 ms
 * unless it is immediate or the subscriber is destroyed.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.framework.schedule.Task;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.subscribe.IScheduledSubscriber;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.thread.ThreadHelper;
import owt.conference.api.ISubscription;
import owt.conference.api.OwtClient;
import owt.conference.api.SubscriptionParams;

public final class ScheduledSubscriberV2 implements IScheduledSubscriber {

    /**
     * Each entry is the timeout in ms for one attempt, indexed by the task's fail count, and the
     * array length caps the attempts. A fail count of 0 waits 8000 ms, 2 waits 30000 ms, and 3
     * ends the task with fail(false).
     */
    int[] retryDelays = {8000, 15000, 30000};
    ClientConfigPart config;

    TaskQueue executor;
    RawSubscriber rawSubscriber;

    /**
     * Holds delayed subscribe and delayed unsubscribe runnables in one list, matched to streams by
     * identity in removePending.
     */
    private List<PendingSubscribe> pendingTasks = new LinkedList<>();
    private ScheduledExecutorService scheduler = ThreadHelper.getScheduler();

    /**
     * Checked by delayed runnables before they act, and by unsubscribe to force immediate removal.
     */
    boolean destroyed;
    OwtSessionConfig sessionConfig;
    /**
     * Read once from OPT_SUBSCRIBE_TASK and passed to the TaskQueue. It picks cancel-then-abort
     * versus remove when unsubscribe clears a stream's queued tasks.
     */
    boolean useSubscribeTask;

    public ScheduledSubscriberV2(OwtClient client, ClientConfigPart config) {
        this.config = config;
        this.rawSubscriber = new RawSubscriber(client);
        this.sessionConfig = client.getOwtSessionConfig();
        useSubscribeTask = client.getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_SUBSCRIBE_TASK);
        executor = new TaskQueue(scheduler, useSubscribeTask);
    }

    @Override
    public final void subscribe(final MoziRemoteStream stream, final SubscribeOption options, final DDCallback callback) {

        // All work, including the null check, is posted to the scheduler, so the callback is
        // invoked asynchronously even for invalid input.
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                if (stream == null || options == null) {
                    // invalid input
                    CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessage("stream and option can't be null"));
                    return;
                }
                // A pending delayed unsubscribe is cancelled here too, so subscribing within 500
                // ms of a non-immediate unsubscribe keeps the stream subscribed.
                removePending(stream);
                executor.cancelTasks(new StreamFilter(stream));
                if (options.delay > 0) {
                    // delay to subscribe
                    PendingSubscribe task = new PendingSubscribe();
                    task.stream = stream;
                    task.future = scheduler.schedule(new Runnable() {
                        @Override
                        public void run() {
                            // destroy may have run during the delay. In that case the subscribe is
                            // dropped without calling the callback.
                            if (destroyed) return;
                            startSubscribe(stream, options, callback);
                        }
                    }, options.delay, TimeUnit.MILLISECONDS);
                    pendingTasks.add(task);
                } else {
                    startSubscribe(stream, options, callback);
                }
            }
        });
    }

    /**
     * Wraps one subscribe request into a StreamTask and adds it to the queue. Each onExecute is
     * one attempt, and getFailCount selects that attempt's timeout from retryDelays.
     */
    final void startSubscribe(final MoziRemoteStream stream, final SubscribeOption option, final DDCallback callback) {
        TaskQueue taskQueue = executor;
        StreamTask task = new StreamTask(stream) {
            // Holds the session of the latest attempt, replaced on each onExecute and read by
            // onStart.
            private MoziSubscribeSession session;

            @Override
            public final void onStart() {
                // cancel the subscribe request of this session if it is still the latest one of the stream
                if (session != null && session.stream != null && session.stream.timestamp == session.subscribeId) {
                    // Only the request this session tagged is cancelled. A newer raw subscribe has
                    // overwritten stream.timestamp with a larger id and is left alone.
                    session.rawSubscriber.cancelSubscribe(session.stream);
                }
            }

            @Override
            public final void onExecute() {
                final int retry = getFailCount();
                if (retryDelays.length <= retry) {
                    // has exhausted reconnection
                    fail(false);
                    return;
                }
                if (retry > 0) {
                    DDLog.d("ScheduledSubscriberV2", StringUtils.concat("subscribe stream retry ", stream.getStreamId()));
                }
                // currentSession pins this attempt's session for the code and callbacks below,
                // even after a later attempt replaces session.
                session = new MoziSubscribeSession(rawSubscriber, config, sessionConfig);
                MoziSubscribeSession currentSession = session;
                int timeout = retryDelays[retry];
                DDCallback sessionCallback = new DDCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Results are ignored once the task's started flag is set.
                        if (started) {
                            return;
                        }
                        CallbackUtils3.notifySuccess(callback, (Object) null);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        if (!started) {
                            // Error 10408 leads to fail(true) only while retry is 0 or 1, that is,
                            // below length minus one. At retry 2 it reaches the caller like any
                            // other error.
                            if (error != null && error.code == 10408 && retry < retryDelays.length - 1) {
                                // error 10408 with retries left
                                fail(true);
                            } else {
                                CallbackUtils3.notifyFail(callback, error);
                                fail(false);
                            }
                        }
                    }
                };
                if (stream != null && stream.remoteStream != null && option != null) {
                    currentSession.stream = stream;
                    SubscriptionParams params = SubscribeParamsHelper.buildSubscriptionParams(stream.remoteStream, option, currentSession.config);
                    if (params == null) {
                        CallbackUtils3.notifyFail(sessionCallback, ErrorInfo.fromMessage("no subscriptionParams picked"));
                        return;
                    }
                    ISubscription subscription = stream.subscription;
                    if (subscription != null && !subscription.isEnded()) {
                        // The new params are compared with those the live subscription was made
                        // with. Equal reports success without touching the client.
                        SubscriptionParams.CompareResult result = SubscriptionParams.compare(stream.subscriptionParams, params);
                        if (result == SubscriptionParams.CompareResult.Equal) {
                            DDLog.d("SubscribeSession", StringUtils.concat("subscribe stream skipped because of subscription already ", stream.getStreamId()));
                            CallbackUtils3.notifySuccess(sessionCallback, (Object) null);
                            return;
                        }
                        // A resolution-only change is applied to the running subscription when
                        // option.extra is set (MoziStreamSubscriber sets it under
                        // FIX_RENDER_DEFAULT_SIZE) and video is enabled. Other differences fall
                        // through to a full resubscribe.
                        if (result == SubscriptionParams.CompareResult.ResolutionNotEqual && option.extra && params.videoEnabled) {
                            DDLog.d("SubscribeSession", StringUtils.concat("subscribe stream resolution change, ", stream.getStreamId(), ", pre: ", String.valueOf(stream.subscriptionParams), ", now: ", String.valueOf(params)));
                            // update the running subscription instead of subscribing again
                            ISubscription.SubscriptionOptions updateOptions = new ISubscription.SubscriptionOptions();
                            updateOptions.width = params.videoWidth;
                            updateOptions.height = params.videoHeight;
                            // Without this flag, only width and height are sent in the update.
                            if (currentSession.sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_SUBSCRIBE_UPDATE)) {
                                updateOptions.scaleFactor = params.bitRate;
                                updateOptions.frameRate = params.frameRate;
                                updateOptions.keyFrameInterval = params.keyFrameInterval;
                            }
                            subscription.applyOptions(updateOptions, new MoziSubscribeSession.UpdateCallback(currentSession, stream, option, params, sessionCallback));
                            return;
                        }
                    }
                    DDLog.d("SubscribeSession", StringUtils.concat("subscribe stream internal start ", stream.getStreamId(), "; params: ", params.toString()));
                    // The old subscription is stopped and cleared before the new request, so the
                    // stream does not keep the replaced subscription while the request is pending.
                    if (subscription != null) {
                        subscription.stop();
                        stream.updateSubscription(null, null, false);
                    }
                    SubscriptionOptions subscribeOptions = SubscribeParamsHelper.toVideoAudioParams(params);
                    if (subscribeOptions == null) {
                        CallbackUtils3.notifyFail(sessionCallback, ErrorInfo.fromMessage("subscribe option is empty"));
                        return;
                    }
                    stream.notifyStartSubscribe();
                    MoziSubscribeSession.ResultCallback resultCallback = new MoziSubscribeSession.ResultCallback(currentSession, stream, params, option, sessionCallback);
                    if (stream != null && stream.remoteStream != null && subscribeOptions != null) {
                        // The one-slot array lets TimeoutCallback, which is built before the id
                        // exists, see the id written into it after client.subscribe returns.
                        long[] subscribeIds = {0L};
                        RawSubscriber raw = currentSession.rawSubscriber;
                        ActionCallback actionCallback = new MoziSubscribeSession.TimeoutCallback(currentSession, timeout, stream, resultCallback, subscribeIds);
                        long subscribeId;
                        if (stream != null && stream.remoteStream != null && subscribeOptions != null) {
                            // The id goes into stream.timestamp before the request is sent, so
                            // onStart and cancelSubscribe can tell whether this is still the
                            // stream's latest subscribe.
                            subscribeId = RawSubscriber.idGenerator.incrementAndGet();
                            stream.timestamp = subscribeId;
                            raw.client.subscribe(stream.remoteStream, subscribeOptions, actionCallback);
                        } else {
                            actionCallback.onFailure(new OwtError("invalid stream or option"));
                            subscribeId = 0L;
                        }
                        subscribeIds[0] = subscribeId;
                        currentSession.subscribeId = subscribeId;
                        return;
                    }
                    CallbackUtils3.notifyFail(resultCallback, ErrorInfo.fromMessage("invalid stream or option"));
                    return;
                }
                CallbackUtils3.notifyFail(sessionCallback, ErrorInfo.fromMessage("stream and option can't be null"));
            }

            @Override
            public int getPriority() {
                // lower priority while another task of the same stream is queued
                if (CollectionUtils.find(ScheduledSubscriberV2.this.executor.tasks, new StreamFilter(stream)) != null) {
                    return -1;
                }
                return 0;
            }
        };
        // The Add is posted to the queue's scheduler rather than applied here, so tasks are added
        // on that executor.
        taskQueue.scheduler.execute(new TaskQueue.Add(taskQueue, task));
    }

    @Override
    public final void unsubscribe(final MoziRemoteStream stream, final boolean immediately) {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                // 如果 destroyed 了，就立即取消
                final boolean now = immediately || destroyed;

                if (stream == null) {
                    return;
                }
                // Drops a delayed subscribe or an earlier delayed unsubscribe of this stream, so
                // only this unsubscribe remains pending.
                removePending(stream);
                final StreamFilter filter = new StreamFilter(stream);
                if (useSubscribeTask) {
                    executor.cancelTasks(filter);
                }
                // On the immediate path, the stream's queued tasks are cleared first, then the raw
                // cancel and unsubscribe run.
                if (now) {
                    if (useSubscribeTask) {
                        executor.abortTasks(filter);
                    } else {
                        executor.removeTasks(new StreamFilter(stream));
                    }
                    rawSubscriber.unsubscribeInternal(stream);
                } else {
                    PendingSubscribe task = new PendingSubscribe();
                    task.stream = stream;
                    // A later subscribe of the same stream cancels this delayed unsubscribe
                    // through removePending.
                    task.future = scheduler.schedule(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) return;
                            if (useSubscribeTask) {
                                executor.abortTasks(filter);
                            } else {
                                executor.removeTasks(new StreamFilter(stream));
                            }
                            rawSubscriber.unsubscribeInternal(stream);
                        }
                    }, 500, TimeUnit.MILLISECONDS);
                    pendingTasks.add(task);
                }
            }
        });
    }

    /**
     * Uses cancel(false), so a runnable that has already begun is allowed to finish. Entries match
     * by the identity of the stream object.
     */
    private void removePending(MoziRemoteStream stream) {
        if (stream == null || CollectionUtils.isEmpty(pendingTasks)) {
            return;
        }
        Iterator<PendingSubscribe> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            PendingSubscribe pendingTask = iterator.next();
            if (pendingTask != null && pendingTask.stream == stream) {
                if (pendingTask.future != null) {
                    pendingTask.future.cancel(false);
                }
                iterator.remove();
            }
        }
    }

    @Override
    public final void destroy() {
        // The flag is set before Destroy is posted, so delayed runnables that fire in between
        // return early.
        destroyed = true;
        TaskQueue taskQueue = executor;
        taskQueue.scheduler.execute(new TaskQueue.Destroy(taskQueue));
    }

    /**
     * The future is kept so the delayed action can be cancelled, and the stream is the key that
     * removePending compares by identity.
     */
    static final class PendingSubscribe {
        ScheduledFuture future;
        MoziRemoteStream stream;
    }

    abstract static class StreamTask extends Task {
        MoziRemoteStream stream;

        StreamTask(MoziRemoteStream stream) {
            this.stream = stream;
        }
    }

    /**
     * Matches queue items that are StreamTasks holding this exact stream object. Equal but
     * distinct stream objects do not match.
     */
    static final class StreamFilter implements Filter {
        private MoziRemoteStream stream;

        @Override
        public final boolean filter(Object item) {

            StreamTask stream1 = CastUtils.castTo((Task) item, StreamTask.class);
            return stream1 != null && stream1.stream == stream;
        }

        StreamFilter(MoziRemoteStream stream) {
            this.stream = stream;
        }
    }
}
