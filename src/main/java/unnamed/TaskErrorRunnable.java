/*
 * Carries one error report for a task request; the queue posts it to the main thread, so onError
 * runs there with the key, request data, tag and reason.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.queue.DDTaskProgressObserver;

final class TaskErrorRunnable implements Runnable {

    final String key, tag, reason;
    final Object object;
    final DDTaskProgressObserver observer;
    final TaskQueueImpl queue;

    TaskErrorRunnable(TaskQueueImpl queue, DDTaskProgressObserver observer, String key,
                             Object data, String tag, String reason) {
        this.queue = queue;
        this.observer = observer;
        this.key = key;
        object = data;
        this.tag = tag;
        this.reason = reason;
    }

    @Override
    public final void run() {
        observer.onError(key, object, tag, reason);
    }
}
