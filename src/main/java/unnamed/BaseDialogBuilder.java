package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

/**
 * What every dialog builder takes: the listeners told when its dialog is cancelled or dismissed.
 */
public class BaseDialogBuilder extends AlertDialogBuilder<BaseDialogBuilder> {
    protected final AlertDialog.Builder builder;

    public BaseDialogBuilder(AlertDialog.Builder builder) {
        this(builder, null);
    }

    /** The dialog shows in a dialog fragment of the fragment manager where one is given. */
    public BaseDialogBuilder(AlertDialog.Builder builder, FragmentManager fragmentManager) {
        super(builder.getContext(), fragmentManager);
        this.builder = builder;
    }

    @Override
    public BaseDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        super.setOnCancelListener(listener);
        return this;
    }

    @Override
    public BaseDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        builder.setOnDismissListener(listener);
        super.setOnDismissListener(listener);
        return this;
    }
}
