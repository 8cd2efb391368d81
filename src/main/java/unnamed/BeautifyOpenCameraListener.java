package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** Turns the session's camera on, closes the dialog and goes on to the page that needs the camera. */
public class BeautifyOpenCameraListener implements DialogInterface.OnClickListener {
    private final IConfSession session;
    private final Activity activity;
    private final DDCallback<Object> callback;
    private final DDAppCompatAlertDialog.Builder builder;

    public BeautifyOpenCameraListener(IConfSession session, Activity activity, DDCallback<Object> callback, DDAppCompatAlertDialog.Builder builder) {
        this.session = session;
        this.activity = activity;
        this.callback = callback;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.dismiss();
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        session.toggleCamera(true);
        CallbackUtils3.complete(callback, null);
    }
}
