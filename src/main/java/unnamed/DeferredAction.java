package unnamed;

/** A step put off to run later under a name; a later step may cancel it by that name. */
public abstract class DeferredAction implements Runnable {
    public final String name;

    public DeferredAction(String name) {
        this.name = name;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
