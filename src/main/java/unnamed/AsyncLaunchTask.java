package unnamed;

/**
 * Launch task that reports itself as not asynchronous.
 */
public abstract class AsyncLaunchTask extends TimedLaunchTask {

    @Override
    public boolean isAsync() {
        // Despite the class name, subclasses report as synchronous unless they override this.
        return false;
    }

    /** A worker of its own, named after the task, for work off the launch thread. */
    protected com.alibaba.doraemon.threadpool.Thread getWorker() {
        return ActivityUtils2.newThread(getName());
    }

}
