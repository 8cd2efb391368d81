/*
 * Click listener that dismisses the builder it was given, whichever button or index was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

public final class DialogUtils3$1 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder builder;

    public DialogUtils3$1(DDAppCompatAlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.builder.dismiss();
    }
}
