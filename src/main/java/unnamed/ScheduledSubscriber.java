/*
 * Subscriber that runs subscribe and unsubscribe requests on one executor and turns subscribes
 * into queued RetrySubscribeTask jobs on a TaskScheduler2. Each request first cancels any pending
 * timer and queued tasks for the same stream, matched by reference, so a newer request replaces an
 * older one still waiting. Delayed subscribes and 500 ms deferred unsubscribes are held as
 * PendingEntry timers, whose DelayedSubscribe and DeferredUnsubscribe jobs call back into
 * doSubscribe or the cancel path. Two session flags, read once in the constructor, choose the
 * cancel style and the executor.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.thread.ThreadHelper;
import owt.base.utils.CastUtil;
import owt.base.utils.CollectionUtils;
import owt.base.utils.Filter;
import owt.conference.api.SubscriptionParams;
import owt.conference.subscribe.OwtSubscriber;
import owt.conference.subscribe.Task;

public final class ScheduledSubscriber implements OwtSubscriber {

    /**
     * Set once by destroy(); timer jobs read it and do nothing afterwards.
     */
    boolean destroyed;
    /**
     * Per-attempt time-outs in ms, indexed by attempt number.
     */
    int[] retryDelays = new int[]{8000, 15000, 30000};
    /**
     * Retry limit for 0x05dc errors when SUBSCRIBE_RESULT_RETRY is on.
     */
    int maxRetries = 3;
    ConferenceClient client;
    TaskScheduler2 taskQueue;
    boolean optSubscribeTask;
    boolean fixSubscribeThread;
    /**
     * Timers for delayed subscribes and deferred unsubscribes; an entry leaves this list only
     * through cancelPending, not when its timer fires.
     */
    private List<PendingEntry> pendingTasks = new LinkedList();
    private boolean ready;

    public ScheduledSubscriber(ConferenceClient client) {
        this.client = client;
        optSubscribeTask = client.getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_SUBSCRIBE_TASK);
        fixSubscribeThread = client.getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.FIX_SUBSCRIBE_THREAD);
        ready = true;
        // Must follow the flag reads, since getExecutor() depends on fixSubscribeThread; the queue
        // then shares the executor that requests run on.
        taskQueue = new TaskScheduler2(getExecutor(), optSubscribeTask);
    }

    @Override
    public final void subscribe(ConferenceStream stream, SubscriptionParams params, ActionCallback<Subscription> callback) {
        OwtLog.i("ScheduledSubscriberV2", "will subscribe " + (stream == null ? null : stream.describe()) + ", param: " + params);
        getExecutor().execute(new Runnable() {

            @Override
            public final void run() {
                // The null check runs inside the posted task, so the failure is reported from the
                // executor rather than the caller's thread.
                if (stream == null || params == null) {
                    ActionCallbackUtil.onFail(callback, new OwtError("stream and params can't be null"));
                    return;
                }
                // Clearing earlier timers and queued tasks for this stream lets this request
                // replace an older one still waiting, such as a pending 500 ms unsubscribe.
                cancelPending(stream);
                taskQueue.cancelQueued(new StreamTaskFilter(stream));
                // A positive delay defers the whole request; if destroy() runs before it fires,
                // the callback is never called.
                if (params.delay > 0) {
                    PendingEntry entry = new PendingEntry();
                    entry.stream = stream;
                    entry.timer = scheduleDelayed(new DelayedSubscribe(ScheduledSubscriber.this, stream, params, callback), params.delay);
                    pendingTasks.add(entry);
                    return;
                }
                doSubscribe(stream, params, callback);
            }
        });
    }

    final void doSubscribe(ConferenceStream stream, SubscriptionParams params, ActionCallback<Subscription> callback) {
        taskQueue.executor.execute(new TaskEnqueuer(taskQueue, new RetrySubscribeTask(this, stream, stream, params, callback)));
    }

    @Override
    public final void unsubscribe(ConferenceStream stream, boolean immediately) {
        OwtLog.i("ScheduledSubscriberV2", "will unsubscribe " + (stream == null ? null : stream.describe()) + ", immediately: " + immediately);
        getExecutor().execute(new Runnable() {

            @Override
            public final void run() {
                boolean immediately2 = immediately;
                // After destroy(), DeferredUnsubscribe would drop a deferred unsubscribe, so it is
                // carried out now instead.
                if (!immediately2 && destroyed && ready) {
                    immediately2 = true;
                }
                if (stream == null) {
                    return;
                }
                cancelPending(stream);
                final ScheduledSubscriber.StreamTaskFilter streamTaskFilter = new ScheduledSubscriber.StreamTaskFilter(stream);
                // Under optSubscribeTask, queued tasks are cancelled at once even for a deferred
                // unsubscribe; retrying and running ones wait for the delay.
                if (optSubscribeTask) {
                    taskQueue.cancelQueued(streamTaskFilter);
                }
                if (!immediately2) {
                    PendingEntry entry = new PendingEntry();
                    entry.stream = stream;
                    entry.timer = scheduleDelayed(new DeferredUnsubscribe(ScheduledSubscriber.this, streamTaskFilter, stream), 500L);
                    pendingTasks.add(entry);
                    return;
                }
                if (optSubscribeTask) {
                    taskQueue.cancelRetrying(streamTaskFilter);
                } else {
                    taskQueue.cancelAll(new ScheduledSubscriber.StreamTaskFilter(stream));
                }
                new SubscribeSession(client, stream, fixSubscribeThread ? getExecutor() : null).unsubscribeInternal();
            }
        });
    }

    private ScheduledFuture scheduleDelayed(final java.lang.Runnable runnable, long delay) {
        // The timer thread only re-posts the job, so the job itself still runs on the work
        // executor like every other step.
        if (fixSubscribeThread) {
            return ThreadHelper.getScheduler().schedule(new Runnable() {
                @Override
                public final void run() {
                    ScheduledSubscriber.this.getExecutor().execute(runnable);
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
        return ThreadHelper.getScheduler().schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    final Executor getExecutor() {
        if (fixSubscribeThread) {
            return client.workContext.getWorkExecutor();
        }
        return ThreadHelper.getScheduler();
    }

    private void cancelPending(ConferenceStream stream) {
        if (stream == null || CollectionUtils.isEmpty(pendingTasks)) {
            return;
        }
        Iterator iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            PendingEntry entry = (PendingEntry) iterator.next();
            // Streams are matched by reference, not by equals().
            if (entry != null && entry.stream == stream) {
                if (entry.timer != null) {
                    entry.timer.cancel(false);
                }
                iterator.remove();
            }
        }
    }

    @Override
    public final void destroy() {
        if (!destroyed) {
            destroyed = true;
            // The queues are cleared on the queue's executor, like all other queue changes.
            taskQueue.executor.execute(new TaskClearer(taskQueue));
        }
    }

    abstract static class SubscribeTask extends Task {

        ConferenceStream stream;

        SubscribeTask(ConferenceStream stream) {
            this.stream = stream;
        }
    }

    final static class PendingEntry {

        ScheduledFuture timer;
        ConferenceStream stream;
    }

    final static class StreamTaskFilter implements Filter {

        private ConferenceStream stream;

        @Override
        public final boolean filter(Object obj) {
            // Tasks that are not a SubscribeTask never match.
            SubscribeTask task = CastUtil.cast((Task) obj, SubscribeTask.class);
            return task != null && task.stream == stream;
        }

        StreamTaskFilter(ConferenceStream stream) {
            this.stream = stream;
        }
    }
}
