package unnamed;

/**
 * A task of the mail SDK: it runs once (execute) and tells its outcome through the SDK's event centre.
 */
public abstract class AbstractTask {

    /** Runs the task; true once it is done with (failures included), false to have it run again. */
    public abstract boolean execute();

    public abstract String getTaskName();
}
