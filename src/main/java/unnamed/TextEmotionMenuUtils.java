/*
 * Handles clicks in the chat emotion popup when the text emotion v4 switch is on. Header items of
 * type 52 and 53 switch the popup between the emoji panel and the text emotion panel. They record
 * the active tab in the static currentMenuItem and mark the matching header item selected through
 * updateSelection. A title item opens the text emotion edit dialog and type 55 opens the add
 * dialog; when either dialog reports a change, the header is rebuilt with the text emotion tab
 * selected and the text emotion items are reloaded. handleTextEmotionClick returns false for
 * anything it leaves to the caller.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.mgr.emotion.fragment.TextEmotionAddFragment;
import com.alibaba.android.dingtalkim.mgr.emotion.fragment.TextEmotionChangeListener;
import com.alibaba.android.dingtalkim.mgr.emotion.fragment.TextEmotionEditDialogFragment;
import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;
import com.alibaba.android.dingtalkim.views.menu.MenuPopupWindow;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

public final class TextEmotionMenuUtils {

    /**
     * Set to the emoji tab or the text emotion tab by clicks on types 52 and 53;
     * isTextEmotionTabSelected compares it by reference.
     */
    public static MenuItem2 currentMenuItem;

    public static boolean isTextEmotionTabSelected() {
        return currentMenuItem == ChatMenuConstants.MenuItems.emojiTabMore;
    }

    /**
     * 处理有关TextEmotion的按钮点击
     * @return true 表示处理了点击事件, false表示没有处理
     */
    public static boolean handleTextEmotionClick(final Activity activity, final Message message,
                                                 final MenuPopupWindow popupWindow, final MenuItem2 item, final boolean needNotifyOthers) {

        // A disabled switch, a null popup or a null item all return false, so the caller handles
        // the click.
        if (!ImGrayUtil.isTextEmotionV4Enabled()) {
            return false;
        }
        if (popupWindow == null) {
            return false;
        }
        if (item == null) {
            return false;
        }
        // The conversation is null when there is no message; only the emoji menu lookup for type
        // 52 receives it.
        Conversation conversation = message != null ? message.conversation() : null;
        // Title items are checked before the type switch and always count as handled, even when
        // the activity is not a FragmentActivity and no dialog opens.
        if (item instanceof TitleMenuItem) {
            if (activity instanceof FragmentActivity) {
                TextEmotionEditDialogFragment fragment = new TextEmotionEditDialogFragment();
                fragment.changeListener = new TextEmotionChangeListener() {
                    @Override
                    public void onChanged() {
                        List<MenuItem2> newEmotionMenu = ChatEmotionMenuHelper.buildDefaultMenu(needNotifyOthers);
                        newEmotionMenu = TextEmotionMenuUtils.updateSelection(newEmotionMenu, 53);
                        popupWindow.setHeaderMenu(newEmotionMenu);
                        popupWindow.setTextEmotionItems(ChatEmotionMenuHelper.buildTextEmotionMenu());
                    }
                };
                // An exception from showing the dialog or uploading the click event is caught, and
                // the click still counts as handled.
                try {
                    fragment.show(((FragmentActivity)activity).getSupportFragmentManager(), "TextEmotionEditDialogFragment");
                    if (message != null) {
                        ImUtUtils.uploadClickPropsWithSpm(message.conversation(), "tagemoji_putaway_click", "tagemoji_putaway_click", null);
                    }
                } catch (Exception e) {

                }
            }
            return true;
        }

        switch (item.type) {
            case 52: {

                // 表情面板，但是不是文字表情
                TextEmotionMenuUtils.currentMenuItem = ChatMenuConstants.MenuItems.emojiTab;
                // 取图文表情结果
                List<MenuItem2> newEmotionMenu = ChatEmotionMenuProvider.getEmotionMenu(conversation,
                    popupWindow.extraParams);
                // The emoji grid replaces the popup's menu items; the header is then rebuilt with
                // type 52 selected and the view is redrawn.
                popupWindow.setMenuItems(newEmotionMenu, null);
                List<MenuItem2> newDefaultMenu = ChatEmotionMenuHelper.buildDefaultMenu(needNotifyOthers);
                newDefaultMenu = TextEmotionMenuUtils.updateSelection(newDefaultMenu, item.type);
                popupWindow.setHeaderMenu(newDefaultMenu);
                popupWindow.refreshView(true);

                return true;
            }
            case 53: {

                // 第一次点击，更新标记，去掉小红点
                PreferenceUtils.putBoolean("key_text_emotion_tab_first_red_dot", false);

                // 文字表情面板
                TextEmotionMenuUtils.currentMenuItem = ChatMenuConstants.MenuItems.emojiTabMore;
                List<MenuItem2> newDefaultMenu = ChatEmotionMenuHelper.buildDefaultMenu(needNotifyOthers);
                newDefaultMenu = TextEmotionMenuUtils.updateSelection(newDefaultMenu, item.type);
                popupWindow.setHeaderMenu(newDefaultMenu);
                // Items are set once now and set again in onDataChanged only when the refresh
                // reports new data and the popup is still showing.
                popupWindow.setTextEmotionItems(ChatEmotionMenuHelper.buildTextEmotionMenu());

                // 刷新文字表情列表
                TextEmotionManager.SingletonHolder.getInstance().refresh(new TextEmotionManager.TextEmotionListener() {
                    @Override
                    public void onDataChanged(AllTextEmotionListResponseObject allTextEmotion, boolean refreshed) {
                        if (refreshed && popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.setTextEmotionItems(ChatEmotionMenuHelper.buildTextEmotionMenu());
                        }
                    }

                    @Override
                    public void onException(String errCode, String errReason) {
                        // The failure toast needs a live activity; otherwise the error is dropped.
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            ActionRouter.showToast(activity, activity.getString(R.string.dt_operation_failed_try_later));
                        }
                    }
                });
                popupWindow.refreshView(true);

                // 埋点：点击表情tab按钮
                if (message != null) {
                    ImUtUtils.uploadClickPropsWithSpm(message.conversation(), "tagemoji_tab_click", "tagemoji_tab_click", null);
                }
                return true;
            }
            // Type 54 is consumed with no action.
            case 54: {
                return true;
            }
            case 55: {
                // 功能埋点：点击添加文字表情按钮
                if (message != null) {
                    ImUtUtils.uploadClickPropsWithSpm(message.conversation(), "tagemoji_add_click", "tagemoji_add_click", null);
                }

                // limit
                {
                    TextEmotionManager manager = TextEmotionManager.SingletonHolder.getInstance();
                    AllTextEmotionListResponseObject allTextEmotions = manager.allTextEmotionList;
                    // 35 is the cap: with 35 stored emotions, a limit toast shows and the add
                    // dialog does not open, while with 34 it opens. A null list skips the check.
                    if (allTextEmotions != null && allTextEmotions.textEmotions != null
                        && allTextEmotions.textEmotions.size() >= 35) {
                        DtToastTool.showNormal(ResourceUtils4.getString(R.string.dt_im_text_emotion_count_to_limit), 0);
                        return true;
                    }
                }

                if (activity instanceof FragmentActivity) {
                    TextEmotionAddFragment.TextEmotionAddBuilder builder = new TextEmotionAddFragment.TextEmotionAddBuilder(activity, ((FragmentActivity)activity).getSupportFragmentManager());
                    builder.changeListener = new TextEmotionChangeListener() {
                        @Override
                        public void onChanged() {
                            final List<MenuItem2> newEmotionMenu =
                                TextEmotionMenuUtils
                                    .updateSelection(ChatEmotionMenuHelper.buildDefaultMenu(needNotifyOthers),
                                        53);
                            popupWindow.setHeaderMenu(newEmotionMenu);
                            popupWindow.setTextEmotionItems(ChatEmotionMenuHelper.buildTextEmotionMenu());
                        }
                    };
                    builder.setEditMode(false);
                    // The dialog fragment is created only when the builder reports none showing.
                    if (!builder.isShowing()) {
                        builder.createDialogFragment();
                    }
                }

                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Changes the given items in place and returns the same list. FlaggedMenuItem entries whose
     * type equals menuItemType become selected and all others are deselected, while other item
     * classes are untouched. For example, flagged types [52,53] with 53 give [false,true]. An
     * empty list is returned as it is.
     */
    public static List<MenuItem2> updateSelection(List<MenuItem2> menuItems, int menuItemType) {
        if (!ListUtils2.isEmpty(menuItems)) {
            for (MenuItem2 menuItem : menuItems) {
                if (menuItem instanceof FlaggedMenuItem) {
                    if (menuItem.type == menuItemType) {
                        ((FlaggedMenuItem)menuItem).selected = true;
                    } else {
                        ((FlaggedMenuItem)menuItem).selected = false;
                    }
                }
            }
        }
        return menuItems;
    }

    public static boolean isTextEmotionEnabled(MenuPopupWindow popupWindow) {
        // A missing popup or missing extraParams reads as disabled.
        return popupWindow != null && popupWindow.extraParams != null && popupWindow.extraParams.isTextEmotionEnable;
    }
}
