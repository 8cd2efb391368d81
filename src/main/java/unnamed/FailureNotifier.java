/*
 * Runnable that carries a callback and an error so that ConferenceClient.fail can report the
 * failure later, on whichever thread runs the task.
 */
package unnamed;

import owt.base.ActionCallback;
import owt.base.OwtError;

final class FailureNotifier implements Runnable
{
    private final ActionCallback callback;
    private final OwtError error;
    
    private FailureNotifier(final ActionCallback callback, final OwtError error) {
        this.callback = callback;
        this.error = error;
    }
    
    public static Runnable create(final ActionCallback actionCallback, final OwtError owtError) {
        return new FailureNotifier(actionCallback, owtError);
    }
    
    @Override
    public final void run() {
        ConferenceClient.fail(this.callback, this.error);
    }
}
