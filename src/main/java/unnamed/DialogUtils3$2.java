/*
 * Click listener that runs the given Runnable when clicked, doing nothing when it is null.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogUtils3$2 implements DialogInterface.OnClickListener {
    final Runnable runnable;

    public DialogUtils3$2(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
