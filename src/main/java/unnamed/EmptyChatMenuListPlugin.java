/*
 * Placeholder IMChatMenuListPlugin marked with EmptyImplMark that always reports itself as empty.
 * Its plugin list is resolved from the raw config's "value" slot as ChatMenuPlugin entries, and
 * the slot annotation declares an empty default.
 */
package unnamed;

import com.alibaba.android.dingtalkim.menu.IMChatMenuListPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.EmptyImplMark;

import java.util.List;

public final class EmptyChatMenuListPlugin implements IMChatMenuListPlugin, RawConfigHolder, EmptyImplMark {

    /**
     * Null until the framework calls setRawConfig. getChatMenuPluginList passes it as it stands to
     * SortIndexDefaults.
     */
    private RawConfig rawConfig;

    @Override
    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public final RawConfig getRawConfig() {
        return rawConfig;
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "value")
    public final List<ChatMenuPlugin> getChatMenuPluginList() {
        return SortIndexDefaults.resolveSlotList(rawConfig, "value", this, "", ChatMenuPlugin.class);
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }
}
