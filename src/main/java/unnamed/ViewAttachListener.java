/*
 * Base for trackers that follow a view's window attachment. The constructor registers for attach
 * events, and each event is forwarded to typed onAttached and onDetached hooks. Subclasses keep
 * scrollState current and expose it through isScrolling.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

public abstract class ViewAttachListener<T extends View> implements View.OnAttachStateChangeListener {

    /**
     * Written only by subclasses, which reset it on attach and on detach.
     */
    int scrollState;

    public ViewAttachListener(final T recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnAttachStateChangeListener(this);

            // A view that is already attached raises no attach event for a newly added listener,
            // so the attach hook is replayed by posting it. Posting also delays the hook until the
            // subclass constructor and its field initializers have finished.
            if (ViewCompat.isAttachedToWindow(recyclerView)) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewAttachListener.this.onViewAttachedToWindow(recyclerView);
                    }
                });
            }
        }
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // The unchecked cast holds because the constructor registers this listener only on its T.
        this.onAttached((T) v);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        this.onDetached((T) v);
    }

    abstract void onAttached(T v);

    public abstract boolean isScrolling();

    abstract void onDetached(T v);
}
