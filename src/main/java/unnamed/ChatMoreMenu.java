/*
 * Shows a popup menu for a chat message and routes taps on its items. show creates one
 * MenuPopupWindow on first use and stores the message, conversation and params. It then fills the
 * item list from buildMenuItems, decides whether the emotion header row appears, positions the
 * window and uploads a click event. The window reports taps back to onClick, which either swaps
 * the window between its item list and emotion panels in place, or closes it and passes the item
 * to a handler from ChatMenuHandlerFactory. onDismiss stops registered menu guides, drops the
 * window so the next show builds a fresh one, and resets the emoji tab flag.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.android.dingtalkim.menu.IChatMenu;
import com.alibaba.android.dingtalkim.menu.guide.IMenuGuide;
import com.alibaba.android.dingtalkim.menu.model.ReplyCfgModel;
import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;
import com.alibaba.android.dingtalkim.views.ChatItemContainer;
import com.alibaba.android.dingtalkim.views.menu.MenuOnClickListener;
import com.alibaba.android.dingtalkim.views.menu.MenuOnPreClickListener;
import com.alibaba.android.dingtalkim.views.menu.MenuPopupWindow;
import com.alibaba.android.dingtalkim.views.menu.MenuUniqueIdListener;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the window's dismiss, click and unique-id listener, so the window it creates
 * calls back into this same instance.
 */
final class ChatMoreMenu implements PopupWindow.OnDismissListener, IChatMenu, MenuOnClickListener, MenuUniqueIdListener {
    /**
     * Created on the first show and set to null in onDismiss, so most uses check it for null
     * first.
     */
    MenuPopupWindow menuWindow;
    final Activity activity;
    private MenuOnPreClickListener preClickListener;
    private PopupWindow.OnDismissListener dismissListener;
    private Conversation conversation;
    private Message message;
    private ChatMenuParams menuConfig;
    /**
     * Set through setHideHeaderEmotion; while true, show always clears the header row.
     */
    private boolean headerEmotionHidden = false;
    /**
     * True while the full emoji panel opened by item type 35 is up; passed to the header builder
     * and reset by type 36 or on dismiss.
     */
    private boolean emojiTabShown;
    /**
     * Not used to build the menu; passed unchanged to every menu handler.
     */
    private final long chatId;
    /**
     * When present but not enabled, the emotion header row is withheld.
     */
    private ChatBottomPanel conversationConfig;

    @Override
    public final void setConversationConfig(ChatBottomPanel chatBottomPanel) {
        conversationConfig = chatBottomPanel;
        if (conversationConfig != null && !conversationConfig.enabled && menuWindow != null) {
            menuWindow.setHeaderMenu(null);
        }
    }

    ChatMoreMenu(Activity hostActivity, long chatId) {
        this.chatId = chatId;
        activity = hostActivity;
    }

    @Override
    public final void show(Conversation targetConversation, Message targetMessage, ChatMenuParams chatMenuParams) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        if (MessageUtils.usesCustomMenu(targetMessage)) {
            CustomMessageMenu.show(targetMessage);
            return;
        }
        // The window is reused until it is dismissed, so the text-emotion flag comes from the
        // params of the show that created it; the recent-emotion flag is always on.
        if (menuWindow == null) {
            MessageMenuExtraParams messageMenuExtraParams = new MessageMenuExtraParams();
            messageMenuExtraParams.isRecentEmotionEnable = true;
            messageMenuExtraParams.isTextEmotionEnable = chatMenuParams.textEmotionEnabled;
            menuWindow = new MenuPopupWindow(activity, messageMenuExtraParams);
            menuWindow.setOnDismissListener(this);
            menuWindow.setOnMenuClickListener(this);
            menuWindow.uniqueIdListener = this;
        }
        // These fields must be set before buildMenuItems, which reads them instead of taking
        // arguments.
        message = targetMessage;
        conversation = targetConversation;
        menuConfig = chatMenuParams;
        List<MenuItem2> buildMenuItems = buildMenuItems();
        if (CollectionUtils3.isEmpty(buildMenuItems)) {
            return;
        }
        menuWindow.setMenuItems(buildMenuItems, menuConfig);
        // Every branch sets the header: it is null unless the header is not hidden, the
        // conversation is not a topic, the reply text is usable, interaction is allowed and the
        // bottom panel config is absent or enabled.
        if (!headerEmotionHidden && TopicEmotionUtils.isNotTopicConversation(conversation)) {
            // Header emotions are offered only for messages whose reply text fits the length limit
            boolean replyAvailable = false;
            if (!MarkdownReplyUtils.isReplyExcluded(targetMessage)) {
                boolean supported = MarkdownReplyUtils.isReplySupported(targetMessage);
                // A message not supported by default can still qualify when its content type, as a
                // decimal string, is in the loaded reply config's whitelist; a content type of 1
                // is matched against "1".
                if (!supported && targetMessage != null && targetMessage.messageContent() != null) {
                    String type = "" + targetMessage.messageContent().type();
                    ReplyCfgModel replyCfgModel = MenuConfigLoader.getReplyConfig();
                    supported = replyCfgModel != null && !CollectionUtils3.isEmpty(replyCfgModel.whiteList) && replyCfgModel.whiteList.contains(type);
                }
                if (supported) {
                    ReplyContent replyContent = MarkdownReplyUtils.getReplyContent(targetMessage, null);
                    // The comparison is strict, so reply text of exactly the maximum length also
                    // removes the header.
                    replyAvailable = replyContent != null && !TextUtils.isEmpty(replyContent.text) && replyContent.text.length() < ReplyLimits.getMaxLength();
                }
            }
            if (!replyAvailable) {
                if (PluginHub.getInstance() != null) {
                    PluginHub.getInstance().onHeaderEmotionHidden(targetMessage);
                }
                // The plugin hub, when present, is told that the header was hidden for this
                // message before it is cleared.
                menuWindow.setHeaderMenu(null);
            } else if (!ConversationUtils.isInteractionDisabled(conversation)) {
                if (conversationConfig == null || conversationConfig.enabled) {
                    menuWindow.setHeaderMenu(ChatEmotionMenuProvider.getHeaderMenu(chatMenuParams.emotionList, emojiTabShown, conversation));
                } else {
                    menuWindow.setHeaderMenu(null);
                }
            } else {
                menuWindow.setHeaderMenu(null);
            }
        } else {
            menuWindow.setHeaderMenu(null);
        }
        // Shown at the target view when one is set, else at the location; with neither nothing is
        // shown, but the click event below is still uploaded.
        menuWindow.setFocusable(!menuConfig.notFocusable);
        if (menuConfig.targetView != null) {
            menuWindow.showAtAnchor(menuConfig.targetView, Dimens.anchorOffset);
        } else if (menuConfig.location != null) {
            menuWindow.showAt(menuConfig.location);
        }
        HashMap hashMap = new HashMap();
        if (targetMessage.messageContent() != null) {
            // The content type goes into the event properties as a string.
            hashMap.put("content_type", targetMessage.messageContent().type() + "");
        }
        ImUtUtils.uploadClickPropsWithSpm(conversation, "more_click", "more_click", hashMap);
    }

    @Override
    public final void dismiss() {
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
    }

    @Override
    public final boolean isShowing() {
        if (menuWindow == null || !menuWindow.isShowing()) {
            return false;
        }
        return true;
    }

    @Override
    public final void setOnPreClickListener(MenuOnPreClickListener menuOnPreClickListener) {
        preClickListener = menuOnPreClickListener;
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }

    @Override
    public final void onDismiss() {
        MenuGuideRegistry registry = MenuGuideRegistry.Holder.INSTANCE;
        Map<Integer, IMenuGuide> map = registry.guides;
        for (IMenuGuide iMenuGuide : map.values()) {
            if (iMenuGuide != null) {
                iMenuGuide.stopGuide();
            }
        }
        map.clear();
        menuWindow = null;
        emojiTabShown = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public final void onClick(MenuItem2 menuItem2) {
        boolean handled;
        if (menuItem2 == null || !menuItem2.enabled) {
            dismiss();
            return;
        }
        if (TextEmotionMenuUtils.handleTextEmotionClick(activity, message, menuWindow, menuItem2, false)) {
            return;
        }
        if (menuWindow != null && menuItem2 != null) {
            switch (menuItem2.type) {
                // Opens the expanded emotion view. Without text emotion v4, or when the window has
                // text emotion off, it shows the classic emoji grid; otherwise it clears the
                // red-dot preference and opens the text-emotion tab (selection 53) or the emoji
                // tab (selection 52).
                case 35:
                    if (!ImGrayUtil.isTextEmotionV4Enabled() || !TextEmotionMenuUtils.isTextEmotionEnabled(menuWindow)) {
                        emojiTabShown = true;
                        menuWindow.setHeaderMenu(ChatEmotionMenuProvider.getHeaderMenu(menuConfig.emotionList, emojiTabShown, conversation));
                        menuWindow.setMenuItems(ChatEmotionMenuProvider.getEmotionMenu(conversation, menuWindow.extraParams), null);
                        menuWindow.setEmotionExpanded(true);
                    } else {
                        PreferenceUtils.putBoolean("key_text_emotion_tab_parent_first_red_dot", false);
                        if (TextEmotionMenuUtils.isTextEmotionTabSelected()) {
                            menuWindow.setHeaderMenu(TextEmotionMenuUtils.updateSelection(ChatEmotionMenuHelper.buildDefaultMenu(false), 53));
                            menuWindow.setTextEmotionItems(ChatEmotionMenuHelper.buildTextEmotionMenu());
                            // The refresh callback replaces the items only when the data changed
                            // and the menu is still showing, and it shows a toast on failure only
                            // while the activity is alive.
                            TextEmotionManager.SingletonHolder.getInstance().refresh(new TextEmotionManager.TextEmotionListener() {
                                @Override
                                public final void onDataChanged(AllTextEmotionListResponseObject allTextEmotionListResponseObject, boolean changed) {
                                    if (changed && isShowing()) {
                                        menuWindow.setTextEmotionItems(ChatEmotionMenuHelper.buildTextEmotionMenu());
                                    }
                                }

                                @Override
                                public final void onException(String code, String reason) {
                                    if (ActivityUtils2.isActivityAlive(activity)) {
                                        ActionRouter.showToast(activity, activity.getString(AppResources5.StringRes.dt_operation_failed_try_later));
                                    }
                                }
                            });
                            menuWindow.showTextEmotions();
                        } else {
                            menuWindow.setHeaderMenu(TextEmotionMenuUtils.updateSelection(ChatEmotionMenuHelper.buildDefaultMenu(false), 52));
                            menuWindow.setMenuItems(ChatEmotionMenuProvider.getEmotionMenu(conversation, menuWindow.extraParams), null);
                        }
                        menuWindow.setEmotionExpanded(true);
                    }
                    if (message != null) {
                        ImUtUtils.uploadClickPropsWithSpm(message.conversation(), "more_moreemoji_click", "more_moreemoji_click", null);
                    }
                    handled = true;
                    break;
                // Returns from the emoji panel to the normal list, rebuilding the items from the
                // stored message and params.
                case 36:
                    emojiTabShown = false;
                    menuWindow.setHeaderMenu(ChatEmotionMenuProvider.getHeaderMenu(menuConfig.emotionList, emojiTabShown, conversation));
                    menuWindow.setMenuItems(buildMenuItems(), menuConfig);
                    menuWindow.setEmotionExpanded(false);
                    handled = true;
                    break;
                default:
                    handled = false;
                    break;
            }
        } else {
            handled = false;
        }
        if (handled) {
            return;
        }
        // A consuming pre-click listener still closes the menu, but no handler runs.
        if (preClickListener != null && preClickListener.onPreClick(menuItem2)) {
            dismiss();
            return;
        }
        // The menu is closed before the handler is looked up; the handler gets the stored
        // conversation, message, chatId and params.
        dismiss();
        ChatMenuHandler menuHandler = ChatMenuHandlerFactory.create(activity, conversation).getMenuHandler(menuItem2);
        if (menuHandler != null) {
            Logger4.log((String) null, "ChatMenuHandler onClick menu = ", menuItem2.text);
            menuHandler.handle(activity, conversation, message, chatId, menuConfig, menuItem2);
            MenuGuideRegistry registry = MenuGuideRegistry.Holder.INSTANCE;
        }
    }

    private List<MenuItem2> buildMenuItems() {
        // Builds the base list from the stored state. When the params carry non-empty hiddenIds,
        // the list is cut down to items whose type is in hiddenIds, null entries are dropped, and
        // the action items built for the same ids are appended. Otherwise the base list, possibly
        // null, is returned as built.
        List<MenuItem2> buildMenu = MessageMenus.buildMenu(activity, conversation, message, menuConfig, conversationConfig);
        if (!(menuConfig == null || CollectionUtils3.isEmpty(menuConfig.hiddenIds) || buildMenu == null)) {
            Iterator<MenuItem2> it = buildMenu.iterator();
            while (it.hasNext()) {
                MenuItem2 next = it.next();
                if (next == null || !menuConfig.hiddenIds.contains(next.type)) {
                    it.remove();
                }
            }
            List<MenuItem2> messageActionMenu = MessageActionMenuBuilder.getMessageActionMenu(menuConfig.hiddenIds, message);
            if (!CollectionUtils2.isEmpty((Collection) messageActionMenu)) {
                buildMenu.addAll(messageActionMenu);
            }
        }
        return buildMenu;
    }

    @Override
    public final String getUniqueId(View view) {
        Message message = null;
        ViewParent parent = view.getParent();
        while (true) {
            if (!(parent instanceof View)) {
                break;
            } else if (parent instanceof ChatItemContainer) {
                Object tag = ((ChatItemContainer) parent).getTag();
                if (tag instanceof AbsChatViewHolder) {
                    message = ((AbsChatViewHolder) tag).getMessage();
                }
                break;
            } else {
                parent = parent.getParent();
            }
        }
        if (message == null) {
            return null;
        }
        if (message.messageId() > 0) {
            return String.valueOf(message.messageId());
        }
        return String.valueOf(message.localId());
    }

    @Override
    public final void setHideHeaderEmotion(boolean hidden) {
        headerEmotionHidden = hidden;
    }

    @Override
    public final void refreshMenuUI() {
        if (menuWindow != null) {
            menuWindow.refreshUI();
        }
    }
}
