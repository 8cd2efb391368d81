/*
 * Picks the click handler for a chat menu item. A handler supplied by a menu plugin wins. Plugins
 * come from the activity's "chat_page_property_menu_plugins" property when the context is a
 * DingtalkBaseActivity, and otherwise from the conversation's configured plugin list; the first
 * non-null handler ends the search. Without a plugin handler, the item's numeric type selects a
 * built-in handler, and an unknown type or a null item gets the shared default handler. Instances
 * must be built with create, since only create sets the context and conversation that
 * getMenuHandler reads.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * 聊天菜单点击处理器工厂
 */

public final class ChatMenuHandlerFactory {
    /**
     * Read only to look up the plugin list stored on the activity; any other context type skips
     * that lookup.
     */
    private Context context;
    private Conversation conversation;

    private ChatMenuHandlerFactory() {

    }

    public static ChatMenuHandlerFactory create(Context context, Conversation conversation) {
        ChatMenuHandlerFactory factory = new ChatMenuHandlerFactory();
        factory.context = context;
        factory.conversation = conversation;
        return factory;
    }

    /**
     * One instance shared by every factory and every call. It is returned for a null item and for
     * types with no case below, whereas every other branch builds a new handler on each call.
     */
    private static final DefaultChatMenuHandler defaultHandler = new DefaultChatMenuHandler();

    public final ChatMenuHandler getMenuHandler(MenuItem2 menuItem) {
        if (menuItem == null) {
            return defaultHandler;
        }

        List<ChatMenuPlugin> chatMenuPlugins = null;
        // The activity property takes priority over the conversation lookup, which runs only when
        // the property is null. An empty list stored on the activity therefore skips plugin
        // handlers entirely and goes straight to the type switch.
        if (context instanceof DingtalkBaseActivity) {
            chatMenuPlugins = (List<ChatMenuPlugin>) ((DingtalkBaseActivity)context).getProperty("chat_page_property_menu_plugins");
        }
        if (chatMenuPlugins == null) {
            chatMenuPlugins = ChatMenuPluginUtils.getMenuPlugins(conversation);
        }
        if (chatMenuPlugins != null) {
            for (ChatMenuPlugin chatMenuPlugin : chatMenuPlugins) {
                // Order matters: when several plugins can handle the same item, the earliest one
                // in the list decides.
                ChatMenuHandler handler = chatMenuPlugin.createHandler(menuItem);
                if (handler != null) {
                    // 插件提供的 handler 优先返回
                    return handler;
                }
            }
        }
        // Several types share a handler (1 and 21, 3 and 26, 41 and 42). Types 1, 21 and 22 wrap a
        // menu action in ChatMenuHandlerWrapper instead of naming a handler class directly.
        switch (menuItem.type) {
            case 1:
            case 21:
                return new ChatMenuHandlerWrapper(new LocationMenuAction());
            case 2:
                return new AttachmentForwardMenuHandler();
            case 3:
            case 26:
                return new LikeMenuHandler();
            case 4:
                return new FolderSetTopMenuHandler();
            case 5:
                return new SaveSpaceHandler();
            case 6:
                return new TodoMenuHandler();
            case 7:
                return new RemindMenuHandler();
            case 8:
                return new NewCopyLinkMenuHandler();
            case 9:
                return new CopyMenuHandler();
            case 10:
                return new CollectMenuHandler();
            case 11:
                return new MultiCollectMenuHandler();
            case 12:
                return new MultiSaveMenuHandler();
            case 13:
                return new CloudSpaceMenuHandler();
            case 14:
                return new CardActionMenuHandler();
            case 15:
                return new GroupReminderMenuHandler();
            case 16:
                return new AttachmentRemindMenuHandler();
            case 17:
                return new OpenSpaceHandler();
            case 20:
                return new PrintHandler();
            case 22:
                return new ChatMenuHandlerWrapper(new CaptureScreenMenuAction());
            case 24:
                return new ReplyMenuHandler();
            case 25:
                return new AttachmentTopMenuHandler();
            case 27:
                return new TopMenuHandler();
            case 28:
                return new UnreadMenuHandler();
            case 29:
                return new ToImMenuHandler();
            case 30:
                return new ToPptMenuHandler();
            case 31:
                return new DownloadFileMenuHandler();
            case 32:
                return new FoldMenuHandler();
            case 33:
                return new RemindOtherMenuHandler();
            case 34:
                return new QuoteMenuHandler();
            case 37:
                return new OpenAppMenuHandler();
            case 39:
                return new ForwardMenuHandler();
            case 40:
                return new MultiSelectMenuHandler();
            case 41:
            case 42:
                return new MultiEditMenuHandler();
            case 43:
                return new ShareMenuHandler();
            case 45:
                return new CopyLinkMenuHandler();
            case 46:
                return new FolderGroupReminderMenuHandler();
            case 56:
                return new ChooseTodoPartMenuHandler();
            case 2147483646:
                return new EmojiDeleteMenuHandler();
            case 2147483647:
                return new TopicMenuHandler();
            default:
                return defaultHandler;
        }
    }
}
