/*
 * Declares a project that neither blocks nor attaches, goes by the name IdleL2Project, and
 * registers no tasks of its own.
 */
package unnamed;

public final class IdleL2Task extends ContextAwareTask {

    @Override
    public final boolean isBlocking() {
        return false;
    }

    @Override
    public final boolean shouldAttach() {
        return false;
    }

    @Override
    public final String getProjectName() {
        return "IdleL2Project";
    }

    @Override
    public final void registerTasks() {
    }

}
