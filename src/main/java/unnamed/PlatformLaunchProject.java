package unnamed;

/**
 * A launch project of LaunchManager ("PlatformProject"). Its tasks are the ones the modules in the build
 * register for this stage; the trace of its run is kept in taskContext.
 */
public final class PlatformLaunchProject extends ContextAwareTask {
    @Override
    protected void registerTasks() {
    }

    @Override
    public String getProjectName() {
        return "PlatformProject";
    }
}
