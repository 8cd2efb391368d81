package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that pops up over the screen; DialogDismissTracker keeps one of them showing at a time.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context);
    }
}
