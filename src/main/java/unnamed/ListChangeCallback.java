package unnamed;

import android.databinding.CallbackRegistry;

/**
 * What a change registry does for each of its listeners when it notifies them: the data binding library's
 * notifier callback, under the name the list change notifier gives it.
 */
public abstract class ListChangeCallback<C, T, A> extends CallbackRegistry.NotifierCallback<C, T, A> {

    /** Tells the listener of the change (its kind, and what changed). */
    public abstract void apply(C listener, T sender, int action, A argument);

    @Override
    public final void onNotifyCallback(C callback, T sender, int arg, A arg2) {
        apply(callback, sender, arg, arg2);
    }
}
