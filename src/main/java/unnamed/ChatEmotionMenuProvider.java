/*
 * Entry points for the chat emotion menus. Each call first makes sure the IM SDK is initialized,
 * then asks the IM plugin module for an IChatEmotionMenuPlugin matching the conversation. It
 * delegates to that plugin, or to ChatEmotionMenuHelper when none is registered.
 */
package unnamed;

import com.alibaba.android.dingtalk.plugin.biz.Module;
import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.plugin.extension.IChatEmotionMenuPlugin;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

public final class ChatEmotionMenuProvider {

    public static List<MenuItem2> getEmotionMenu(Conversation c, MessageMenuExtraParams params) {
        //初始化
        ImSdkInitializer.ensureInitialized();

        //选出对应的Plugin
        IChatEmotionMenuPlugin iChatEmotionMenuPlugin = PluginManager2.getInstance().getModule(Module.IM)
                .getPlugin(ConversationModuleResolver.resolve(c), IChatEmotionMenuPlugin.class);
        // The full grid includes the recent section only when params enables it. That is decided
        // by whichever implementation is chosen here.
        return iChatEmotionMenuPlugin != null ? //
                iChatEmotionMenuPlugin.getAllEmotionMenu(params) : ChatEmotionMenuHelper.getAllEmotionMenu(params);
    }

    /**
     * 表情菜单 头部
     */
    public static List<MenuItem2> getHeaderMenu(List<String> textList, boolean moreResource, Conversation c) {
        ImSdkInitializer.ensureInitialized();

        IChatEmotionMenuPlugin chatMenuPlugin = PluginManager2.getInstance().getModule(Module.IM)
                .getPlugin(ConversationModuleResolver.resolve(c), IChatEmotionMenuPlugin.class);
        // textList is passed as the preferred emotion names, and moreResource becomes
        // needScrollUp, which picks the arrow direction.
        return chatMenuPlugin != null ? chatMenuPlugin.getHeaderMenu(textList, moreResource) : //
                ChatEmotionMenuHelper.buildHeaderMenu(textList, moreResource);
    }

}
