package unnamed;

/**
 * Registers its sub-tasks on construction; the trace reported to it is passed on only when
 * {@link #shouldAttach()} allows it.
 */
public abstract class ContextAwareTask extends LaunchTaskManager {

    public LaunchTrace taskContext;

    public ContextAwareTask() {
        this.registerTasks();
    }

    @Override
    public final void reportSummary2(LaunchTrace summary) {
        // The subclass registerTasks() runs from this constructor, before the subclass's own field
        // initializers, so it must not depend on its instance fields.
        this.taskContext = summary;
        if (this.shouldAttach()) {
            super.reportSummary2(this.taskContext);
        }
    }

    protected abstract void registerTasks();

    protected boolean shouldAttach() {
        return Boolean.TRUE.booleanValue();
    }

    @Override
    public final boolean isPersistent() {
        return true;
    }
}
