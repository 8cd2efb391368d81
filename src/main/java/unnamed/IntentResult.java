package unnamed;

/**
 * What handling a home intent came to: handled (a tab was opened for it), stopped (no further
 * handling).
 */
public class IntentResult {
    public boolean handled;
    public boolean stopped;

    public IntentResult(boolean handled, boolean stopped) {
        this.handled = handled;
        this.stopped = stopped;
    }
}
