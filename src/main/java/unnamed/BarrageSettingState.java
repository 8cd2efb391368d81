/*
 * Shared by BarrageListPlugin and BarrageListInitializer; the observable enabled flag drives list
 * visibility.
 */
package unnamed;

import com.alibaba.android.avbase.plugin.MutableData;

public final class BarrageSettingState {
    final
    MutableData<Boolean> enabled = new MutableData<>();
    boolean visible; // 垂直和横向时弹幕列表有区别

    public final void setEnabled(boolean isEnabled) {
        enabled.setValue(isEnabled);
    }
}
