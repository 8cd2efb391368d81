package unnamed;

/**
 * A launch project of LaunchManager ("BusinessProject"). Its tasks are the ones the modules in the build
 * register for this stage; the trace of its run is kept in taskContext.
 */
public final class BusinessLaunchProject extends ContextAwareTask {
    @Override
    protected void registerTasks() {
    }

    @Override
    public String getProjectName() {
        return "BusinessProject";
    }
}
