package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** Turns the camera on before the virtual background page opens. */
public final class VirtualCameraOpenListener extends BeautifyOpenCameraListener {
    public VirtualCameraOpenListener(IConfSession session, Activity activity, DDCallback<Object> callback, DDAppCompatAlertDialog.Builder builder) {
        super(session, activity, callback, builder);
    }
}
