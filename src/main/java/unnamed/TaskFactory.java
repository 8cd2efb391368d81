/*
 * Lets the queue build tasks from request data, describe that data for logs and derive the key
 * under which duplicate requests are merged.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.queue.DDBaseTask;

public abstract class TaskFactory {

    protected abstract DDBaseTask createTask(Object obj);

    protected abstract String describeTask(Object obj);

    /**
     * The default key is obj.hashCode() as a decimal string, e.g. 42 gives "42"; a null object
     * gives null, which the queue rejects as an error.
     */
    protected String generateKey(Object obj) {
        if (obj == null) {
            LogReporter2.logWarning("ddQueue", "object is null when generate key: " + describeTask(obj));
            return null;
        }

        return String.valueOf(obj.hashCode());
    }
}
