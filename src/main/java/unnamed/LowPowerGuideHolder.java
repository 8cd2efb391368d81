package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The session list's guide to the power saving mode, for a phone that has run hot.
 */
final class LowPowerGuideHolder extends SessionHeaderHolder {
    /** The battery's charge in percent. */
    static int getBatteryLevel(Context context) {
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        TextView tip = new TextView(activity);
        tip.setText(R.string.dt_low_power_mode_tip);
        return tip;
    }
}
