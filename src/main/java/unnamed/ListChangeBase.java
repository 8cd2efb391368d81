package unnamed;

import android.databinding.CallbackRegistry;

/**
 * The listeners of a list's changes: the data binding library's callback registry, whose notification of a
 * change the list change notifier names recycle (it hands the change's object back to its pool after it).
 */
public class ListChangeBase<C, T, A> extends CallbackRegistry<C, T, A> {

    public ListChangeBase(CallbackRegistry.NotifierCallback<C, T, A> callback) {
        super(callback);
    }

    /** Tells every listener of the change (notifyCallbacks). */
    public synchronized void recycle(T sender, int action, A arg) {
        notifyCallbacks(sender, action, arg);
    }
}
