/*
 * One subscribe job in the TaskScheduler2 queue; each run makes one attempt through a new
 * SubscribeSession, uses a value from retryDelays as that attempt's time-out, and lets
 * RetryCallback report the outcome back to the queue. getPriority keeps the task waiting while
 * another task for the same stream is running, and onCancel stops the attempt in flight.
 */
package unnamed;

import owt.base.ActionCallback;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.utils.CollectionUtils;
import owt.base.utils.StringUtils;
import owt.conference.api.SubscriptionParams;
import owt.conference.subscribe.Task;

final class RetrySubscribeTask extends ScheduledSubscriber.SubscribeTask {

    final ScheduledSubscriber scheduler;
    /**
     * The stream handed to SubscribeSession; doSubscribe passes the same object as the base stream
     * that StreamTaskFilter matches on.
     */
    final ConferenceStream subscribedStream;
    final SubscriptionParams params;
    final ActionCallback<Subscription> callback;
    private SubscribeSession subscribeSession;

    RetrySubscribeTask(ScheduledSubscriber scheduledSubscriber, ConferenceStream stream, ConferenceStream subscribedStream, SubscriptionParams params, ActionCallback<Subscription> callback) {
        super(stream);
        this.scheduler = scheduledSubscriber;
        this.subscribedStream = subscribedStream;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Without SUBSCRIBE_RESULT_RETRY, count must stay below retryDelays.length, or
     * retryDelays[count] would go out of range. The task therefore stops with fail(false) first. With
     * the flag, later attempts reuse the last delay: count 5 gives 30000 ms.
     */
    @Override
    public final void execute() {
        int count = getAttempt();
        if ((!scheduler.client.getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.SUBSCRIBE_RESULT_RETRY)) && (scheduler.retryDelays.length <= count)) {
            fail(false);
            return;
        }
        if (count > 0) {
            OwtLog.i("ScheduledSubscriberV2", StringUtils.getAppendString("subscribe stream retry ", subscribedStream.id()));
        }
        // Each attempt gets a fresh SubscribeSession, so onCancel() cancels only the latest attempt.
        this.subscribeSession = new SubscribeSession(scheduler.client, subscribedStream, scheduler.fixSubscribeThread ? scheduler.getExecutor() : null);
        // retryDelay becomes the time-out of this attempt: count 1 gives 15000 ms with the default
        // delays.
        int retryDelay = (!scheduler.client.getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.SUBSCRIBE_RESULT_RETRY)) ? scheduler.retryDelays[count] : (count < scheduler.retryDelays.length) ? scheduler.retryDelays[count] : scheduler.retryDelays[scheduler.retryDelays.length - 1];
        this.subscribeSession.subscribeInternal(params, retryDelay, new RetryCallback(this, count));
    }

    @Override
    public final int getPriority() {
        TaskScheduler2 taskScheduler = scheduler.taskQueue;
        ScheduledSubscriber.StreamTaskFilter streamTaskFilter = new ScheduledSubscriber.StreamTaskFilter(stream);
        // This task is still in a waiting list when polled, so a match means another task for the
        // same stream is running; -1 makes pollBest leave it queued.
        if ((Task) CollectionUtils.filter(taskScheduler.runningTasks, streamTaskFilter) != null) {
            return -1;
        }
        return 0;
    }

    @Override
    public final void onCancel() {
        if (subscribeSession != null) {
            subscribeSession.cancelIfCurrent();
        }
    }
}
