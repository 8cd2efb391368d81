package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.teleconf.moban.interfaces.videoconf.TeleVideoConfViewPluginContext;

/** The create page's camera state over the preview: says so while the camera is off. */
public class StatusViewPlugin extends StatefulViewPlugin {
    @Override
    protected View createView(TeleVideoConfViewPluginContext context, ViewGroup parent) {
        TextView status = new TextView(parent.getContext());
        status.setText(R.string.dt_mozi_control_camera_close);
        status.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        status.setVisibility(View.GONE);
        return status;
    }

    @Override
    public void onCameraStatusChanged(boolean opened, boolean enable) {
        if (view != null) {
            view.setVisibility(opened ? View.GONE : View.VISIBLE);
        }
    }
}
