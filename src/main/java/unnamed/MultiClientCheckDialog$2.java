/*
 * Click listener that simply dismisses the dialog it was clicked in.
 */
package unnamed;

import android.content.DialogInterface;

public final class MultiClientCheckDialog$2 implements DialogInterface.OnClickListener {
    public MultiClientCheckDialog$2() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
