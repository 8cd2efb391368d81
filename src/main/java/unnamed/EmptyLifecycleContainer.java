/*
 * A lifecycle container whose isEmpty always returns true. Its getLifecycleList still resolves the
 * lifecycle slot through SortIndexDefaults, using the stored RawConfig and the MobanLifecycle
 * type.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.multidexsupport.MobanLifecycle;
import com.alibaba.android.rimet.moban.lifecycle.MobanLifecycleContainer;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.EmptyImplMark;

import java.util.List;

public final class EmptyLifecycleContainer implements MobanLifecycleContainer, RawConfigHolder, EmptyImplMark {
    private RawConfig rawConfig;

    @Override
    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public final RawConfig getRawConfig() {
        return this.rawConfig;
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "lifecycle")
    public final List<? extends MobanLifecycle> getLifecycleList() {
        // rawConfig is still null here if setRawConfig was never called, and it is passed to the
        // resolver as is.
        return SortIndexDefaults.resolveList(this.rawConfig, "lifecycle", this, "", MobanLifecycle.class);
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }
}
