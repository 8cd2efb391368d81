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

}
