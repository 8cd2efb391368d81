package unnamed;

/** Named background workers: each task given to the worker runs on a thread of that name. */
public final class WorkerThreads {
    private WorkerThreads() {
    }

    public static com.alibaba.doraemon.threadpool.Thread forName(String name) {
        return new com.alibaba.doraemon.threadpool.Thread(name);
    }
}
