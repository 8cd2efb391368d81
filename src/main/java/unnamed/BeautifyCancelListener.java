package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/** Closes the dialog its builder showed, leaving the camera as it is. */
public class BeautifyCancelListener implements DialogInterface.OnClickListener {
    private final DDAppCompatAlertDialog.Builder builder;

    public BeautifyCancelListener(DDAppCompatAlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.dismiss();
    }
}
