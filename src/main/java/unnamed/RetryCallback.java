/*
 * Result handler for one subscribe attempt of a RetrySubscribeTask: success goes to the caller's
 * callback and then the scheduler's listener, while a failure either becomes a queued retry
 * without telling the caller or is reported to the caller as final.
 */
package unnamed;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.utils.StringUtils;

/**
 * Decides after each attempt whether to retry. Results are dropped while task.cancelled is set.
 */
final class RetryCallback implements ActionCallback<Subscription> {

    final RetrySubscribeTask task;
    /**
     * Zero-based index of the attempt, compared against the retry limits in onFailure.
     */
    final int attempt;

    RetryCallback(RetrySubscribeTask retrySubscribeTask, int attempt) {
        this.task = retrySubscribeTask;
        this.attempt = attempt;
    }

    @Override // owt.base.ActionCallback
    public final void onSuccess(Subscription result) {
        if (task.cancelled) {
            return;
        }
        ActionCallbackUtil.onSuccess(task.callback, result);
        if (task.listener != null) {
            task.listener.onSuccess();
        }
    }

    @Override // owt.base.ActionCallback
    public final void onFailure(OwtError owtError) {
        if (task.cancelled) {
            return;
        }
        boolean z = false;
        if (!task.scheduler.client.getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.SUBSCRIBE_RESULT_RETRY)) {
            // Without the flag only time-outs (10408, the code TimeoutCallback gives them) are
            // retried; with 3 delays, attempts 0 and 1 retry and attempt 2 fails for good.
            if (owtError.errorCode == 10408 && this.attempt < task.scheduler.retryDelays.length - 1) {
                z = true;
            }
        } else {
            if (SubscriptionOptionsUtil.isSubscribeError(owtError)) {
                // A 0x05dc error is retried when its message parses to a non-negative number and
                // fewer than maxRetries attempts have run; with maxRetries 3, attempt 2 is final.
                if (SubscriptionOptionsUtil.parseErrorCode(owtError) >= 0 && this.attempt < task.scheduler.maxRetries - 1) {
                    z = true;
                }
            } else if (owtError.errorCode == 10408 && this.attempt < task.scheduler.retryDelays.length - 1) {
                z = true;
            }
            OwtLog.i("ScheduledSubscriberV2", StringUtils.getAppendString("ScheduledSubscriberV2 onFailure canRetry:", String.valueOf(z), " errorCode:", String.valueOf(owtError.errorCode), " msg:", owtError.errorMessage));
        }
        if (z) {
            task.fail(true);
            return;
        }
        ActionCallbackUtil.onFail(task.callback, owtError);
        task.fail(false);
    }
}
