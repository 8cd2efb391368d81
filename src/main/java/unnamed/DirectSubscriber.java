/*
 * Subscribes to conference streams with retries, keeping one SubscriptionAttempt per stream id, so
 * that subscribing again or unsubscribing cancels the previous attempt. Each try creates a new
 * SubscribeSession; on failure the attempt decides from the delay table and the
 * SUBSCRIBE_RESULT_RETRY gray flag whether to try again with the next delay. The final success or
 * failure goes to the caller's callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.utils.StringUtils;
import owt.conference.api.SubscriptionParams;
import owt.conference.subscribe.OwtSubscriber;

final class DirectSubscriber implements OwtSubscriber {
  final class SubscriptionAttempt {
    SubscribeSession connection;
    boolean cancelled;
    /**
     * Caps the number of tries for subscribe errors when the gray flag is on; other failures are
     * capped by the delay table's length.
     */
    int maxRetries = 3;

    /**
     * attempt is a zero-based index into retryDelays, and its delay is handed to
     * subscribeInternal.
     */
    final void subscribeWithRetry(final ConferenceStream session, final SubscriptionParams params, final int[] retryDelays, final int attempt, final ActionCallback<Subscription> callback) {
      this.connection = new SubscribeSession(owner, session, workExecutor);
      int delay;
      // With the gray flag, subscribe errors may retry past the table, so the index is clamped to
      // the last delay; e.g. transaction signaling has {40000}, and attempt 2 still uses 40000.
      // Without the flag retries stop at the table length, so attempt stays in range.
      if (owner.getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.SUBSCRIBE_RESULT_RETRY)) {
        if (attempt < retryDelays.length) {
          delay = retryDelays[attempt];
        } else {
          delay = retryDelays[retryDelays.length - 1];
        }
      } else {
        delay = retryDelays[attempt];
      }
      connection.subscribeInternal(params, delay, new ActionCallback() {
        @Override
        public void onSuccess(Object result) {
          ActionCallbackUtil.onSuccess(callback, (Subscription) result);
        }

        @Override
        public void onFailure(final OwtError error) {
          int nextAttempt = attempt + 1;
          boolean canRetry;
          if (owner.getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.SUBSCRIBE_RESULT_RETRY)) {
            canRetry = false;
            if (SubscriptionOptionsUtil.isSubscribeError(error)) {
              // A subscribe error retries only when its parsed code is non-negative and fewer than
              // maxRetries tries have run, so at most attempts 0, 1 and 2.
              if (SubscriptionOptionsUtil.parseErrorCode(error) >= 0 && nextAttempt < maxRetries) {
                canRetry = true;
              } else {
                canRetry = false;
              }
            } else if (nextAttempt < retryDelays.length) {
              canRetry = true;
            } else {
              canRetry = false;
            }
            OwtLog.i("DirectSubscriber", StringUtils.getAppendString("DirectSubscriber onFailure canRetry:", String.valueOf(canRetry),
                " errorCode:", String.valueOf(error.errorCode),
                " msg:", error.errorMessage));
          } else {
            canRetry = nextAttempt < retryDelays.length;
          }

          // A cancelled attempt reports its failure to the callback instead of retrying.
          if (!cancelled && canRetry) {
            subscribeWithRetry(session, params, retryDelays, nextAttempt, callback);
          } else {
            ActionCallbackUtil.onFail(callback, error);
          }
        }
      });
    }

    /**
     * cancelled stops any failure still pending from starting another try, and the connection
     * reference is dropped after cancelIfCurrent.
     */
    final void cancel() {
      cancelled = true;
      if (connection != null) {
        connection.cancelIfCurrent();
        connection = null;
      }
    }
  }

  DirectSubscriber(ConferenceClient client) {
    owner = client;
    subscriptions = new HashMap<>();
    // workExecutor is set only with FIX_SUBSCRIBE_THREAD; otherwise each SubscribeSession receives
    // null.
    if (client.getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.FIX_SUBSCRIBE_THREAD)) {
      workExecutor = client.workContext.getWorkExecutor();
    }
  }

  /**
   * Delays for the first, second and third try; the table length caps retries when the gray flag
   * is off.
   */
  public static final int[] retryDelaysMs = new int[] { 8000, 15000, 30000 };
  /**
   * Used when signal transactions are supported: a single try, unless the gray flag allows retries
   * of subscribe errors.
   */
  public static final int[] transactionRetryDelaysMs = new int[] { 40000 };
  private ConferenceClient owner;
  private Map<String, SubscriptionAttempt> subscriptions;
  private Executor workExecutor;

  @Override
  public final void subscribe(final ConferenceStream session, final SubscriptionParams params, final ActionCallback<Subscription> callback) {
    // Cancel any running attempt for the same stream so that its retries cannot start after the
    // new subscription begins.
    SubscriptionAttempt attempt = subscriptions.remove(session.id());
    if (attempt != null) {
      attempt.cancel();
    }
    SubscriptionAttempt newAttempt = new SubscriptionAttempt();
    subscriptions.put(session.id(), newAttempt);
    final int[] retryTime = owner.supportSignalTransaction() ? transactionRetryDelaysMs : retryDelaysMs;
    newAttempt.subscribeWithRetry(session, params, retryTime, 0, callback);
  }

  @Override
  public final void unsubscribe(final ConferenceStream session, boolean muteOnly) {
    SubscriptionAttempt attempt = subscriptions.remove(session.id());
    if (attempt != null) {
      attempt.cancel();
    }
  }

  @Override
  public final void destroy() {
    for (SubscriptionAttempt attempt : subscriptions.values()) {
      attempt.cancel();
    }
    subscriptions.clear();
  }
}
