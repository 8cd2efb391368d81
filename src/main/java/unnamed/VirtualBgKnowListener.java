package unnamed;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/** Closes the virtual background notice its builder showed. */
public final class VirtualBgKnowListener extends BeautifyCancelListener {
    public VirtualBgKnowListener(DDAppCompatAlertDialog.Builder builder) {
        super(builder);
    }
}
