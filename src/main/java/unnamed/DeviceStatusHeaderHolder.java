package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The session list's header that the person is signed in on another device too.
 */
final class DeviceStatusHeaderHolder extends SessionHeaderHolder {
    final HeaderSlot slot;

    DeviceStatusHeaderHolder(HeaderSlot slot) {
        this.slot = slot;
    }

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        TextView status = new TextView(activity);
        status.setText(R.string.dt_session_device_status);
        return status;
    }
}
