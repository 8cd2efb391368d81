package unnamed;

import com.alibaba.alimei.sdk.threadpool.ThreadPriority;
import com.alibaba.doraemon.threadpool.Thread;

/** The mail SDK's background executors, one a priority. */
public final class ThreadPoolHelper {

    private ThreadPoolHelper() {
    }

    /** An executor that runs each task it is given on the program's thread pool. */
    public static Thread getExecutor(ThreadPriority priority) {
        return new Thread("mail-" + priority.name().toLowerCase());
    }
}
