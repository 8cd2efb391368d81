package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * What every dialog builder takes: the listeners told when its dialog is cancelled or dismissed.
 */
public class BaseDialogBuilder {
    protected final AlertDialog.Builder builder;

    public BaseDialogBuilder(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    public BaseDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    public BaseDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        builder.setOnDismissListener(listener);
        return this;
    }
}
