/*
 * Turns the conversation's configured chat menu plugin list into ChatMenuPlugin objects. A
 * ChatMenuCommander, registered under the "im_chat_menu_container" container, reads the list
 * through its slot. It also answers condition functions for that conversation: it handles chat
 * type matching and the burn chat check itself and passes any other function to the shared
 * condition registry. getMenuPlugins filters the list through ChatMenuPlugin2.filter, keeps items
 * that already are ChatMenuPlugin and wraps the rest.
 */
package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.menu.IMChatMenuListPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

public final class ChatMenuPluginUtils {

    public static List<ChatMenuPlugin> getMenuPlugins(Conversation conversation) {
        List<ChatMenuPlugin2> list = new ChatMenuCommander(conversation).getChatMenuPlugins();
        list = ChatMenuPlugin2.filter(list);
        // A new list is built on every call, so the result is never null; when no slot plugin is
        // found or the filtered list is null, it is simply empty.
        List<ChatMenuPlugin> result = new ArrayList<>();
        if(list != null) {
            for (ChatMenuPlugin2 item : list) {
                if(item instanceof ChatMenuPlugin) {
                    result.add((ChatMenuPlugin) item);
                } else {
                    result.add(new ChatMenuPlugin(item));
                }
            }
        }

        return result;
    }

    @RegisterContainer(value = "im_chat_menu_container")
    static final class ChatMenuCommander implements ConditionFunctionCommander, RawConfigHolder {
        /**
         * Starts from the config manager's copy for the same container key, or null when no
         * manager instance exists; setRawConfig can replace it later.
         */
        private RawConfig rawConfig = ConfigManager6.getInstance() == null? null: ConfigManager6.getInstance().getRawConfig("im_chat_menu_container");

        @Override
        public final void setRawConfig(RawConfig rawConfig) {
            this.rawConfig = rawConfig;
        }

        @Override
        public final RawConfig getRawConfig() {
            return this.rawConfig;
        }

        @Slot(value = "im_chat_menu_slot_list", defaultValue = SlotDefaultValue.EMPTY, description = "")
        private IMChatMenuListPlugin getChatMenuListPlugin() {
            return SortIndexDefaults.loadSlotPlugin(rawConfig, "im_chat_menu_slot_list", this,"im_chat_menu_list", IMChatMenuListPlugin.class, false);
        }

        @Override
        public final boolean execute(String function, String[] args) throws ConditionFunctionNotFoundException {
            if ("matchChatType".equals(function)) {
                ConditionArgs conditionArgs = ConditionArgs.parse(args);
                return ChatTypeMatcher.matches(conditionArgs, conversation);
            }
            if ("isBurnChat".equals(function)) {
                return ConversationUtils.isBurnChat(conversation);
            }
            // Any other function name is passed on unchanged, with the same args, to the
            // registry's commander.
            return ConditionRegistry.INSTANCE.getCommander().execute(function, args);
        }

        private Conversation conversation;

        public ChatMenuCommander(Conversation conversation) {
            this.conversation = conversation;
        }

        final List<ChatMenuPlugin2> getChatMenuPlugins() {
            // Returns null rather than an empty list when the slot resolves no plugin.
            final IMChatMenuListPlugin chatMenuListPlugin = getChatMenuListPlugin();
            if (chatMenuListPlugin != null) {
                return chatMenuListPlugin.getChatMenuPluginList();
            }
            return null;
        }
    }
}
