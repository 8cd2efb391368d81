/*
 * Holds the barrage switch button's enabled flag and icon resource id as MutableData;
 * BarrageSwitchPlugin2 writes them through the setters and observes both.
 */
package unnamed;

import com.alibaba.android.avbase.plugin.MutableData;

public final class BarrageSwitchState {
    final
    MutableData<Boolean> enabled = new MutableData<>();
    final
    MutableData<Integer> iconRes = new MutableData<>();

    public final void setEnabled(boolean isEnabled) {
        enabled.setValue(isEnabled);
    }

    public final void setIcon(int res) {
        iconRes.setValue(res);
    }
}
