package unnamed;

/**
 * A task of the mail SDK known by its class's name.
 */
public abstract class BaseTask extends AbstractTask {

    @Override
    public String getTaskName() {
        return getClass().getSimpleName();
    }
}
