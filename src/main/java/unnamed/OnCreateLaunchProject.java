package unnamed;

/**
 * A launch project of LaunchManager ("OnCreateProject"). Its tasks are the ones the modules in the build
 * register for this stage; the trace of its run is kept in taskContext.
 */
public final class OnCreateLaunchProject extends ContextAwareTask {
    @Override
    protected void registerTasks() {
    }

    @Override
    public String getProjectName() {
        return "OnCreateProject";
    }
}
