package unnamed;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/** Closes the virtual background notice its builder showed. */
public final class VirtualCameraCancelListener extends BeautifyCancelListener {
    public VirtualCameraCancelListener(DDAppCompatAlertDialog.Builder builder) {
        super(builder);
    }
}
