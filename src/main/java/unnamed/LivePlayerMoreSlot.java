/*
 * Provides the player's more-panel slot: the raw config stored through the holder methods is
 * passed to SortIndexDefaults, which builds the list of playing-action plugins for the
 * live_player_more_slot key, and the slot reports itself as empty.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.player.live.more.MoreViewController;
import com.alibaba.android.dingtalk.livebase.slot.ILivePlayingActionPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.EmptyImplMark;

import java.util.List;

public final class LivePlayerMoreSlot implements MoreViewController.PlayerSlot, RawConfigHolder, EmptyImplMark {

    private RawConfig rawConfig;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return this.rawConfig;
    }

    public LivePlayerMoreSlot() {
    }

    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "live_player_more_slot")
    public List<? extends ILivePlayingActionPlugin> getActionView() {
        // The key string here matches the annotation's value, and the list is built again from the
        // current raw config on every call, so a config set later is picked up.
        return SortIndexDefaults.getSlotPlugins(this.rawConfig, "live_player_more_slot", this, "", ILivePlayingActionPlugin.class);
    }

    /**
     * Always reports empty; it does not look at the plugin list that getActionView would return.
     */
    public boolean isEmpty() {
        return true;
    }
}
