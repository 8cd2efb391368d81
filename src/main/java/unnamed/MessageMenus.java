/*
 * Builds the list of menu items offered for one message in a conversation. buildMenu first checks
 * the message's state, then fills the list in one of two ways: it maps the message's menu tags to
 * items through addTypeItems, or it asks each chat menu plugin for items and runs them through the
 * static filter chain. After that, a PluginHub result can replace the list. The panel's visible
 * ids and the allowed ids then trim it, duplicates are dropped, and placeSelectWithinLimit may
 * move the multi-choice item. MenuItems holds the shared item instances that every step adds,
 * looks up and removes.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.FeatureSwitchInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.filter.IFilter;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 功能：消息菜单条目构建；
 */

public final class MessageMenus {

    // 消息菜单过滤器集合
    private static List<IFilter<MenuItem2, MessageFilterContext>> filters = new java.util.ArrayList<>();

    static {
        // These filters are registered once at class load. They are applied only at the
        // FilterChains call, so they affect only menus built from plugins.
        filters.add(new FavoriteMenuFilter());
        filters.add(new ForwardMenuFilter());
    }

    /** 获取消息菜单项 */
    public static List<MenuItem2> buildMenu(Activity activity,
                                            Conversation con,
                                            Message msg,
                                            ChatMenuParams params,
                                            ChatBottomPanel panel) {
        // items is where every branch appends. result starts as the same list, so branches that
        // only append to items return it unchanged; the filter chain may later point result at a
        // different list.
        ArrayList<MenuItem2> items = new ArrayList<>();
        List<MenuItem2> result = items;

        // Breaking out of this labelled block skips only the remaining branch logic. The
        // PluginHub, panel, allowed-id and de-duplication steps below always run. When con, msg or
        // its content is null, they run on an empty list.
        buildItems:
        if (con != null && msg != null && msg.messageContent() != null) {

            // Debug模式添加调试菜单
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                // The debug item is added before any other item. In the tag branch the sort moves
                // it to the end, because debugItem is the last MenuItems constant and so gets the
                // largest counter value.
                items.add(MenuItems.debugItem);
            }

            Set<String> advancedTags;
            // The tag branch is taken only when the message reports menu tags and the returned set
            // is non-empty. The set is read inside the condition so it is fetched once. An empty
            // set falls through to the recall, shield and decrypt checks below.
            if (AuthLevelDrawables.hasMenuTags(msg) && !CollectionUtils4.isEmpty(advancedTags = AuthLevelDrawables.getMenuTags(msg))) {
                addTypeItems(msg, items, advancedTags);
            } else if (msg.recallStatus() == 1) {
                // 撤回
            } else if (msg.shieldStatus() == 1) {
                // 屏蔽
            } else if (msg.messageType() == Message.MessageType.ENCRYPT && !msg.isDecrypted()) {
                // 未解密
            } else if (msg.messageContent().type() == 2600) {
                // 该类型消息不提供菜单
            } else {
                // 外部链接消息只提供删除操作
                if (FeatureSwitchInterface.getInstance().isEnabled("f_im_no_menu_link_msg", true)) {
                    // When the switch is on, a link that must not get a menu clears the list,
                    // which drops the debug item too. The list then holds only delete, and the
                    // rest of the block is skipped.
                    MsgDisplayType type = MessageExtras.getDisplayType(msg);
                    if (type == MsgDisplayType.FromNoMenuLink || type == MsgDisplayType.ToNoMenuLink) {
                        items.clear();
                        addDeleteItem(items);
                        break buildItems;
                    } else if (type == MsgDisplayType.FromLink) {
                        MessageContent messageContent = msg.messageContent();
                        if (messageContent instanceof MessageContent.LinkedContent) {
                            if (MessageUtils.isNoMenuLink(((MessageContent.LinkedContent) messageContent).url())) {
                                items.clear();
                                addDeleteItem(items);
                                break buildItems;
                            }
                        }
                    }
                }

                // In a conversation whose tag is 8, delete is offered only once the message status
                // matches SENT; otherwise the list stays as it is.
                if (con.tag() == 8L) {
                    if (msg.status().typeValue() == Message.MessageStatus.SENT.typeValue()) {
                        addDeleteItem(items);
                    }
                } else if (msg.messageContent().type() == 906 || msg.messageContent().type() == 907) {
                    addDeleteItem(items);

                    // For content types 906 and 907, the shield tip is added after delete only
                    // when both the gray switch and the conversation's shield permission allow it.
                    if (ImGrayUtil.isRedPacketMsgCanShieldEnabled() && ConversationPermissions2.canShield(con)) {
                        items.add(MenuItems.shieldTip);
                    }
                } else if (MessageUtils.isDeleteOnly(msg)) {
                    addDeleteItem(items);
                } else if (msg.messageContent().type() == 1101) {
                    if (msg.status().typeValue() == Message.MessageStatus.SENT.typeValue()) {
                        addDeleteItem(items);
                    }
                } else {
                    // The message is converted once and handed to each plugin through setMessage
                    // before that plugin's menu methods are called.
                    com.alibaba.dingtalk.im.openservice.model.Message messageAdapter = MessageConverter.convert(msg);

                    List<ChatMenuPlugin> plugins = ChatMenuPluginUtils.getMenuPlugins(con);

                    for (ChatMenuPlugin plugin : plugins) {
                        plugin.setMessage(messageAdapter);
                        // The ext-config switch is checked once per plugin. When it is on, a
                        // plugin can add both a list of items and a single item.
                        if (ImGrayUtil.isMsgMenuExtConfigV1Enabled()) {
                            List<MenuItem2> menus = plugin.getMenuItems(con, msg);
                            if (!CollectionUtils4.isEmpty(menus)) {
                                items.addAll(menus);
                            }
                        }
                        // A null item from a plugin is skipped, so plugins that do not apply to
                        // this message add nothing.
                        MenuItem2 mi = plugin.getMenuItem(params, activity, con, msg);
                        if (mi != null) {
                            items.add(mi);
                        }
                    }

                    // In this branch the shield tip can only be present if a plugin added it.
                    // Removing it after all plugins have run catches it no matter which plugin
                    // added recall.
                    if (items.indexOf(MenuItems.recall) != -1) {
                        // 支持撤回就不提示撤回
                        items.remove(MenuItems.shieldTip);
                    }

                    // filter chain
                    MessageFilterContext ctx = new MessageFilterContext(con, msg);
                    // From here on result may be a new list returned by the chain, and items is no
                    // longer used.
                    result = FilterChains.Companion.filter(result, ctx, filters);
                    // Filtering can remove or reorder entries, so the multi-choice item is placed
                    // again.
                    placeSelectWithinLimit(result);

                    // The same plugin list that built the menu is stored on the activity under
                    // this property key.
                    if (activity instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity) activity)
                                .setProperty("chat_page_property_menu_plugins", plugins);
                    }
                }
            }
        }

        // A non-null plugin result replaces the whole list built above, whichever branch ran,
        // including the empty list for a null conversation or message.
        if (PluginHub.getInstance() != null) {

            PluginResult pluginResult = PluginHub.getInstance().getResult(msg);
            if (pluginResult != null) {
                result = pluginResult.getMenuItems();
            }
        }

        // A null visibleMenuIds keeps every item. Otherwise an item is kept only when the lookup
        // by its type returns true. The survivors are copied into a new list, so the list from the
        // earlier steps is not modified.
        if (panel != null) {
            List<MenuItem2> temp = new ArrayList<>();
            for (MenuItem2 it : result) {
                int id = it.type;
                boolean shouldAdd = panel.visibleMenuIds == null || panel.visibleMenuIds.get(id);
                if (shouldAdd) {
                    temp.add(it);
                }
            }

            result = temp;
        }

        // All five conditions must hold. Items whose type is missing from allowedMenuIds are then
        // removed in place through the iterator, so no index shifting is needed.
        if (ImGrayUtil.isIntentRecognizeEnabled() && params != null && !CollectionUtils3.isEmpty(result) && !CollectionUtils3.isEmpty(params.allowedMenuIds) && params.filterByAllowedIds) {
            Iterator<MenuItem2> iterator = result.iterator();
            while (iterator.hasNext()) {
                MenuItem2 item = iterator.next();
                if (!params.allowedMenuIds.contains(item.type)) {
                    iterator.remove();
                }
            }
        }

        // When select-all is disabled by params, the shared selectAll instance is removed. If it
        // is absent, the list is unchanged.
        if (ImGrayUtil.isIntentRecognizeEnabled() && params != null && !params.selectAllEnabled) {
            result.remove(MenuItems.selectAll);
        }

        // A LinkedHashSet keeps the first occurrence of each item and its position. For example,
        // [delete, copy, delete] becomes [delete, copy]. Lists with zero or one item skip this and
        // are returned as they are.
        if (result != null && result.size() > 1) {
            Set<MenuItem2> set = new LinkedHashSet<>(result);

            result = new ArrayList<>(set);

            // Dropping duplicates can shift positions, so the multi-choice item is placed once
            // more on the final list.
            placeSelectWithinLimit(result);
            return result;
        }

        return result;
    }

    private static void addRecallItem(ArrayList<MenuItem2> result) { result.add(MenuItems.recall); }

    private static void addDeleteItem(ArrayList<MenuItem2> result) { result.add(MenuItems.delete); }

    /**
     * Tags are read in the set's iteration order, but the final sort by order makes that order
     * irrelevant to the result.
     */
    private static void addTypeItems(Message msg, ArrayList<MenuItem2> result, Set<String> tags) {
        if (!CollectionUtils4.isEmpty(tags)) {
            for (String tag : tags) {
                // Unknown tags match no case and add nothing. "reply" maps to quote, and "select"
                // maps to multiChoice.
                switch (tag) {
                    case "ding":
                        result.add(MenuItems.ding);
                        break;
                    case "forward":
                        result.add(MenuItems.forward);
                        break;
                    case "reply":
                        result.add(MenuItems.quote);
                        break;
                    case "favorite":
                        result.add(MenuItems.favorite);
                        break;
                    case "task":
                        // The task item depends on a config flag that defaults to true, so it is
                        // added unless the config turns it off.
                        if (ConfigUtils.getBoolean(AppResources5.StringRes.is_task_enabled, true)) {
                            result.add(MenuItems.task);
                        }

                        break;
                    case "calendar":
                        result.add(MenuItems.calendar);
                        break;
                    case "select":
                        result.add(MenuItems.multiChoice);
                        break;
                }
            }
        }

        // Recall is decided from the message's own conversation, not from the con passed to
        // buildMenu. With no conversation, no recall item is added.
        if (msg.conversation() != null) {
            Conversation con = msg.conversation();

            // Both branches require canRecall and isRecallAllowed. The only difference is that
            // conversations tagged 16 never get recall; tag 4 and every other tag do.
            if (con.tag() == 4L) {
                if (msg.canRecall() && MessageUtils.isRecallAllowed(msg)) {
                    addRecallItem(result);
                }
            } else {
                if (msg.canRecall() && MessageUtils.isRecallAllowed(msg)) {
                    // tag 为 16 的会话不提供撤回
                    boolean isYdmsg = con != null && con.tag() == 16L;
                    if (!isYdmsg) {
                        addRecallItem(result);
                    }
                }
            }
        }

        if (!CollectionUtils4.isEmpty(result)) {
            // Items are sorted ascending by order. Integer.compare avoids the overflow that
            // subtracting two ints could cause. Collections.sort is stable, so items with equal
            // order keep their tag order.
            Collections.sort(result, new Comparator<MenuItem2>() {
                @Override
                public int compare(MenuItem2 lhs, MenuItem2 rhs) {
                    return Integer.compare(lhs.order, rhs.order);
                }
            });

            // Sorting can push multiChoice (counter value 37) past the twelfth slot when many
            // items are present, so it is placed again after the sort.
            placeSelectWithinLimit(result);
        }
    }

    // 把多选项移到前 12 项以内
    private static void placeSelectWithinLimit(List<MenuItem2> menus) {
        // With the gray switch off, this method leaves the list untouched.
        if (!ImGrayUtil.isChatLongClickMenuOptimizeEnabled()) {
            return;
        }

        // posGrid4 - 1 is the target index. With 15 items it is 11, the twelfth slot; with 5 items
        // it is 4, the last slot. An empty list returns immediately.
        int posGrid4 = Math.min(12, menus.size());
        if (posGrid4 <= 0) {
            return;
        }

        // Type 6 is multiChoice's type. If an item of that type already sits in the target slot,
        // nothing moves.
        if (menus.get(posGrid4 - 1).type == 6) {
            return;
        }

        // The item is removed before the insert, so the insert index refers to the shorter list.
        // For example, with 15 items and multiChoice at index 14, it ends up at index 11. With 15
        // items and multiChoice at index 3, it also moves to index 11. Without multiChoice in the
        // list, nothing is inserted.
        if (menus.remove(MenuItems.multiChoice)) {
            menus.add(posGrid4 - 1, MenuItems.multiChoice);
        }
    }

    // 支持的消息菜单条目集合
    public static final class MenuItems {
        /**
         * Each constant below is built with nextOrder++ as its last argument, so the values run 1,
         * 2, 3… in declaration order. The value is read only while this class initialises.
         */
        private static int nextOrder = 1;

        /**
         * dingAction and lightningDingAction share type 28 and differ only in icon. Filters that
         * key on type treat them alike.
         */
        public static final MenuItem2 dingAction = new MenuItem2(28, AppResources5.StringRes.dt_im_message_action_ding, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_ding), false, nextOrder++);

        public static final MenuItem2 lightningDingAction = new MenuItem2(28, AppResources5.StringRes.dt_im_message_action_ding, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_lightning), false, nextOrder++);

        /**
         * ding is the item that the "ding" tag maps to.
         */
        public static final MenuItem2 ding = new MenuItem2(5, AppResources5.StringRes.ding_do_a_ding, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_ding), false, nextOrder++);

        public static final MenuItem2 copy = new MenuItem2(1, AppResources5.StringRes.chat_menu_copy, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_copy), false, nextOrder++);

        public static final MenuItem2 copyLink = new MenuItem2(
                22,
                AppResources5.StringRes.dt_im_copy_link,
                null,
                new PopupMenuItemData(AppResources5.StringRes.icon_copy),
                false,
                nextOrder++);

        public static final MenuItem2 forward = new MenuItem2(3, AppResources5.StringRes.chat_menu_forward, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_transpond), false, nextOrder++);

        public static final MenuItem2 quote = new MenuItem2(17, AppResources5.StringRes.dt_im_message_quote, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_replymessage), false, nextOrder++);

        public static final MenuItem2 favorite = new MenuItem2(9, AppResources5.StringRes.chat_menu_favorite, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_collect), false, nextOrder++);

        /**
         * The static block below replaces tagItem's subType and payload. The block comes after
         * this field, so Java runs it after the constructor.
         */
        public static final TypedMenuItem tagItem = new TypedMenuItem(
                AppResources5.StringRes.dt_global_tag_title,
                new PopupMenuItemData(AppResources5.StringRes.icon_im_tag_line),
                nextOrder++);

        static {
            tagItem.subType = AppResources5.StringRes.chat_menu_favorite;
            tagItem.payload = new PopupMenuItemData(AppResources5.StringRes.icon_collect);
        }

        public static final MenuItem2 voiceTranslateShow = new MenuItem2(12,
                AppResources5.StringRes.message_more_voice_translate_show, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_voice_to_text), false, nextOrder++);

        public static final MenuItem2 copyText = new MenuItem2(21, AppResources5.StringRes.dt_im_menu_copy_text, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_copy), false, nextOrder++);

        public static final MenuItem2 voiceTranslateHide = new MenuItem2(13,
                AppResources5.StringRes.message_more_voice_translate_hide, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_packup_text), false, nextOrder++);

        /**
         * delete is the only item that addDeleteItem adds. Several branches of buildMenu rely on
         * it as their sole entry.
         */
        public static final MenuItem2 delete = new MenuItem2(2, AppResources5.StringRes.chat_menu_delete, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_delete), false, nextOrder++);

        public static final MenuItem2 resend = new MenuItem2(4, AppResources5.StringRes.chat_menu_resend, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_send), false, nextOrder++);

        public static final MenuItem2 laterHandle = new MenuItem2(34, AppResources5.StringRes.dt_im_message_pop_item_laterhandle, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_fill_Later), false, nextOrder++);

        /**
         * The label switch is read once, when MenuItems initialises. Later changes to the gray
         * flag do not relabel this shared instance. The same holds for saveToDrive,
         * openDriveFolder, saveToWiki and openWikiFolder.
         */
        public static final MenuItem2 task = new MenuItem2(29,
                ImGrayUtil.isChangeTextTodoToTaskEnabled() ? AppResources5.StringRes.dt_ding_list_task
                        : AppResources5.StringRes.dt_im_tb_todo_title, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_grouptask), false, nextOrder++);

        public static final MenuItem2 calendar = new MenuItem2(30, AppResources5.StringRes.dt_ding_filter_new_calendar, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_calendar), false, nextOrder++);

        public static final MenuItem2 note = new MenuItem2(31, AppResources5.StringRes.dt_ding_note_title, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_savememo), false, nextOrder++);

        public static final MenuItem2 top = new MenuItem2(41, AppResources5.StringRes.dt_msg_menu_top,
                null,
                new PopupMenuItemData(AppResources5.StringRes.icon_ontop_line),
                false,
                nextOrder++);

        public static final MenuItem2 unTop = new MenuItem2(42, AppResources5.StringRes.dt_msg_menu_un_top,
                null,
                new PopupMenuItemData(AppResources5.StringRes.icon_untop_outlined),
                false,
                nextOrder++);

        public static final MenuItem2 emotionFavorite = new MenuItem2(10, AppResources5.StringRes.dt_im_emotion_favorite, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_change_emoji), false, nextOrder++);

        public static final MenuItem2 moreEmotion = new MenuItem2(
                27,
                AppResources5.StringRes.dt_im_more_emotion,
                null,
                new PopupMenuItemData(AppResources5.StringRes.icon_gif),
                false,
                nextOrder++);

        /**
         * buildMenu's indexOf check uses this instance to decide whether to drop shieldTip.
         */
        public static final MenuItem2 recall = new MenuItem2(8, AppResources5.StringRes.chat_menu_recall, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_recover), false, nextOrder++);

        /**
         * shieldTip reuses recall's icon but has its own type, 16.
         */
        public static final MenuItem2 shieldTip = new MenuItem2(16, AppResources5.StringRes.dt_message_shield_tip, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_recover), false, nextOrder++);

        public static final MenuItem2 saveToDrive = new MenuItem2(7,
                ImGrayUtil.isSpaceMsgSaveOptimizeEnabled() ? AppResources5.StringRes.dt_im_save_to_drive : AppResources5.StringRes.drive_save, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_addcspace),
                false, nextOrder++);

        /**
         * saveToDoc shares type 7 with saveToDrive, so a panel's visibleMenuIds entry for 7 shows
         * or hides both.
         */
        public static final MenuItem2 saveToDoc = new MenuItem2(7, AppResources5.StringRes.dt_cspace_save_to_doc_title, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_addcspace),
                false, nextOrder++);

        public static final MenuItem2 openDriveFolder = new MenuItem2(46,
                ImGrayUtil.isSpaceMsgSaveOptimizeEnabled() ? AppResources5.StringRes.dt_im_open_drive_folder : AppResources5.StringRes.dt_cspace_open_drive, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_cspace), false, nextOrder++);

        public static final MenuItem2 openByWuying = new MenuItem2(
                49,
                AppResources5.StringRes.dt_cspace_open_by_wuying,
                null,
                new PopupMenuItemData(AppResources5.StringRes.icon_wuying2_outlined),
                false,
                nextOrder++);

        public static final MenuItem2 edit = new MenuItem2(24, AppResources5.StringRes.dt_common_edit, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_edit), false, nextOrder++);

        public static final MenuItem2 fileShare = new MenuItem2(15, AppResources5.StringRes.dt_cspace_fileshare_title, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_sharelink), false, nextOrder++);

        public static final MenuItem2 emotionAlbum = new MenuItem2(32, AppResources5.StringRes.dt_see_emotion_album, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_gif), false, nextOrder++);

        public static final MenuItem2 print = new MenuItem2(20, AppResources5.StringRes.dt_cspace_action_print, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_print), false, nextOrder++);

        public static final MenuItem2 setTheme = new MenuItem2(25, AppResources5.StringRes.dt_im_debug_set_theme, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_setting), false, nextOrder++);

        public static final MenuItem2 videoTutorial = new MenuItem2(
                43,
                AppResources5.StringRes.dt_classroom_alias_video_tutorial,
                null,
                new PopupMenuItemData(AppResources5.StringRes.icon_videoconference_line),
                true,
                nextOrder++);

        /**
         * selectAll is the instance that buildMenu removes when params disable select-all.
         */
        public static final MenuItem2 selectAll = new MenuItem2(
                48,
                AppResources5.StringRes.and_space_op_select_all,
                null,
                new PopupMenuItemData(AppResources5.StringRes.icon_doc),
                false,
                nextOrder++);

        public static final MenuItem2 globalSearch = new MenuItem2(
                47,
                AppResources5.StringRes.global_search,
                null,
                new PopupMenuItemData(AppResources5.StringRes.icon_search),
                false,
                nextOrder++);

        /**
         * multiChoice has type 6, the value placeSelectWithinLimit checks in the target slot.
         */
        public static final MenuItem2 multiChoice = new MenuItem2(6, AppResources5.StringRes.message_multiple_choice, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_multiset), false, nextOrder++);

        /**
         * translateShow and translateHidden share type 11 and differ in label and icon.
         */
        public static final MenuItem2 translateShow = new MenuItem2(11,
                AppResources5.StringRes.chat_menu_translate_show, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_translate), false, nextOrder++);

        public static final MenuItem2 translateHidden = new MenuItem2(11,
                AppResources5.StringRes.chat_menu_translate_hidden, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_original), false, nextOrder++);

        public static final MenuItem2 projectBubble = new MenuItem2(33, AppResources5.StringRes.dt_im_message_bubble_project, null,
                new PopupMenuItemData(AppResources5.StringRes.icon_project), false, nextOrder++);

        /**
         * Both scroll items pass 0 in the label position and are identified by type and icon
         * alone.
         */
        public static final FlaggedMenuItem scrollDown = new FlaggedMenuItem(35, 0, new PopupMenuItemData(AppResources5.StringRes.icon_rounddown), false, nextOrder++);
        public static final FlaggedMenuItem scrollUp = new FlaggedMenuItem(36, 0, new PopupMenuItemData(AppResources5.StringRes.icon_roundup_outlined), false, nextOrder++);
        public static final FlaggedMenuItem emojiTab = new FlaggedMenuItem(
                52,
                AppResources5.DrawableRes.emoji_tab,
                null,
                false,
                nextOrder++);

        public static final FlaggedMenuItem textEmotionTab = new FlaggedMenuItem(
                53,
                AppResources5.DrawableRes.text_emotion_tab,
                null,
                true,
                nextOrder++);

        /**
         * spacer has neither a label nor a payload. It still takes a counter value, so it occupies
         * a position in the order.
         */
        public static final MenuItem2 spacer = new MenuItem2(
                54,
                0,
                null,
                null,
                false,
                nextOrder++);

        public static final MenuItem2 previewOn = new MenuItem2(39, AppResources5.StringRes.dt_cspace_preview_on,
                null,
                new PopupMenuItemData(AppResources5.StringRes.icon_eye),
                false,
                nextOrder++);

        public static final MenuItem2 previewOff = new MenuItem2(40, AppResources5.StringRes.dt_cspace_preview_off,
                null,
                new PopupMenuItemData(AppResources5.StringRes.icon_closeeye),
                false,
                nextOrder++);

        public static final MenuItem2 hotMessage = new MenuItem2(
                44,
                AppResources5.StringRes.dt_im_msg_to_hot,
                null,
                new PopupMenuItemData(AppResources5.StringRes.icon_on_news_line),
                false,
                nextOrder++);

        public static final MenuItem2 saveToWiki = new MenuItem2(50,
                ImGrayUtil.isSpaceMsgSaveOptimizeEnabled() ? AppResources5.StringRes.dt_im_save_to_wiki : AppResources5.StringRes.dt_im_save_to_alidoc,
                null,
                new PopupMenuItemData(
                        ImGrayUtil.isSpaceMsgSaveOptimizeEnabled()
                                ? AppResources5.StringRes.icon_XDS_wiki
                                : AppResources5.StringRes.icon_coulddocuments_outlined
                ),
                false, nextOrder++);

        public static final MenuItem2 openWikiFolder = new MenuItem2(
                51,
                ImGrayUtil.isSpaceMsgSaveOptimizeEnabled() ? AppResources5.StringRes.dt_im_open_wiki_folder : AppResources5.StringRes.dt_im_open_alidoc,
                null,
                new PopupMenuItemData(
                        ImGrayUtil.isSpaceMsgSaveOptimizeEnabled()
                                ? AppResources5.StringRes.icon_wiki_line
                                : AppResources5.StringRes.icon_coulddocuments_outlined
                ),
                false,
                nextOrder++);

        /**
         * debugItem uses Integer.MAX_VALUE as its type and the literal text "DEBUG" in place of a
         * resource label. As the last constant, it gets the largest order value.
         */
        public static final MenuItem2 debugItem = new MenuItem2(Integer.MAX_VALUE, 0, "DEBUG",
                new PopupMenuItemData(AppResources5.StringRes.icon_copy), false, nextOrder++);
    }
}
