/*
 * Click listener that runs the given Runnable and then dismisses the dialog; the Runnable must not
 * be null.
 */
package unnamed;

import android.content.DialogInterface;

public final class MultiClientCheckDialog$3 implements DialogInterface.OnClickListener {
    final Runnable runnable;

    public MultiClientCheckDialog$3(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.runnable.run();
        dialogInterface.dismiss();
    }
}
