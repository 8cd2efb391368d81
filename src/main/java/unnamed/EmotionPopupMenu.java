/*
 * Popup menu for reacting to a chat message with emotions. The constructor fills a header row and
 * a body. When both text-emotion switches are on, it builds a text-emotion layout (either the
 * text-emotion tab or the default tab); otherwise it builds a header from a plugin or the
 * top-emotion helper. A click goes first to text-emotion handling. Otherwise the popup is
 * dismissed and the click is forwarded to the caller's listener, or, if there is none, to the chat
 * menu handler for the item.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.plugin.extension.IChatEmotionMenuPlugin;
import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;
import com.alibaba.android.dingtalkim.views.menu.MenuOnClickListener;
import com.alibaba.android.dingtalkim.views.menu.MenuPopupWindow;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

public final class EmotionPopupMenu extends MenuPopupWindow implements MenuOnClickListener {
    private final Message message;
    private final Context context;
    /**
     * Optional; when null, clicks are resolved through ChatMenuHandlerFactory against the message.
     */
    private MenuOnClickListener clickListener;

    public EmotionPopupMenu(Context context, Message message, MessageMenuExtraParams params) {
        this(context, message, params, null);
    }

    public EmotionPopupMenu(Context context, Message message, MessageMenuExtraParams params, MenuOnClickListener clickListener) {
        super(context, params);
        this.context = context;
        this.message = message;
        this.clickListener = clickListener;
        // Routes every item click to this class's onClick, which then decides whether the caller's
        // listener sees it.
        setOnMenuClickListener(this);

        // The inherited extraParams is read only after the super call has run; when it is null, no
        // custom emotions are passed on.
        List<String> customEmotions = extraParams != null ? extraParams.customEmotions : null;
        // A null message gives a null conversation, which is passed on as-is to the menu builders
        // and the plugin lookup.
        Conversation conversation = message != null ? message.conversation() : null;

        if (ImGrayUtil.isTextEmotionV4Enabled() && TextEmotionMenuUtils.isTextEmotionEnabled(this)) {
            if (TextEmotionMenuUtils.isTextEmotionTabSelected()) {
                // The text-emotion tab passes 53 to updateSelection, while the default tab at the
                // other branch passes 52.
                List<MenuItem2> headerMenu = TextEmotionMenuUtils.updateSelection(ChatEmotionMenuHelper.buildDefaultMenu(true), 53);
                setHeaderMenu(headerMenu);

                List<MenuItem2> bodyMenu = ChatEmotionMenuHelper.buildTextEmotionMenu();
                setTextEmotionItems(bodyMenu);

                // The refresh answers later. The body is rebuilt only when the flag is true and
                // the popup is still showing, so a dismissed popup is never repopulated.
                TextEmotionManager.SingletonHolder.getInstance().refresh(new TextEmotionManager.TextEmotionListener() {
                    @Override
                    public final void onDataChanged(AllTextEmotionListResponseObject data, boolean c) {
                        if (c && isShowing()) {
                            List<MenuItem2> menuItem2List = ChatEmotionMenuHelper.buildTextEmotionMenu();
                            setTextEmotionItems(menuItem2List);
                        }
                    }

                    @Override
                    public final void onException(String exceptionCode, String message) {
                        // The failure toast appears only when the context is an Activity that is
                        // still alive.
                        if (context instanceof Activity) {
                            if (ActivityUtils2.isActivityAlive((Activity) context)) {
                                ActionRouter.showToast(context, context.getString(AppResources5.StringRes.dt_operation_failed_try_later));
                            }
                        }
                    }
                });
                // Shows the body built above right away, without waiting for the refresh.
                showTextEmotions();
            } else {
                List<MenuItem2> menuItem2List = TextEmotionMenuUtils.updateSelection(ChatEmotionMenuHelper.buildDefaultMenu(true), 52);
                setHeaderMenu(menuItem2List);
                setMenuItems(ChatEmotionMenuProvider.getEmotionMenu(conversation, extraParams), null);
            }
        } else {
            ImSdkInitializer.ensureInitialized();
            // The plugin is looked up for the conversation's module. Both it and the fallback
            // helper get the same custom emotions and a count of 6.
            IChatEmotionMenuPlugin plugin = PluginManager2.getInstance().getModule(com.alibaba.android.dingtalk.plugin.biz.Module.IM)
                    .getPlugin(ConversationModuleResolver.resolve(conversation), IChatEmotionMenuPlugin.class);
            List<MenuItem2> menuItem2List;
            if (plugin != null) {
                menuItem2List = plugin.getHeaderEmotionMenu(customEmotions, 6);
            } else {
                menuItem2List = ChatEmotionMenuHelper.getTopEmotionItems(customEmotions, 6);
            }

            setHeaderMenu(menuItem2List);

            setMenuItems(ChatEmotionMenuProvider.getEmotionMenu(conversation, extraParams), null);
        }

        // Runs on every path, so the header row is always visible.
        setHeaderVisible(true);
    }

    @Override
    public final void onClick(MenuItem2 clickedItem) {
        // The text-emotion handler gets the first chance only when the context is an Activity. If
        // it returns true, the popup is not dismissed here and no other handler runs.
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if (TextEmotionMenuUtils.handleTextEmotionClick(activity, message, this, clickedItem, true)) {
                return;
            }
        }

        // The popup is dismissed before the click is dispatched to either the listener or a
        // handler.
        this.dismiss();

        if (clickListener != null) {
            clickListener.onClick(clickedItem);
        } else {
            if (message == null) {
                return;
            }
            ChatMenuHandler handler = ChatMenuHandlerFactory.create(context, message.conversation()).getMenuHandler(clickedItem);
            // Items with no matching handler are ignored after the dismiss.
            if (handler != null) {
                handler.handle(this.context, message.conversation(), message, 0L, null, clickedItem);
            }
        }
    }
}
