/*
 * Base for tasks that run on the main thread, not in the background pool, and that get IMMEDIATELY
 * node priority.
 */
package unnamed;

public abstract class SyncLaunchTask extends BaseLaunchTask {

    @Override
    public boolean isAsync() {
        return false;
    }

}
