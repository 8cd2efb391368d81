package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.wukong.im.Conversation;

/**
 * The blue tip over a toolbar item: an item with a tips key shows it until the person closes it by tapping the
 * item (then the key is marked seen). The tip names the item (no file gives a tip its own text).
 */
public final class ToolbarTipUtils {

    private static ToolbarItemObject shownItem;

    public static boolean canShowTip(ToolbarItemObject item) {
        return item != null && !TextUtils.isEmpty(item.tipsKey) && !PreferenceUtils2.isRedDotRead(item.tipsKey);
    }

    /** Shows the item's tip over its view; none when tips are off or the screen is gone. */
    public static DDPopupWindowTips showTip(Activity activity, Conversation conversation, int position, View view,
                                            ToolbarItemObject item, boolean enabled) {
        if (!enabled || view == null || !canShowTip(item) || !ActivityUtils2.isActivityAlive(activity)) {
            return null;
        }
        DDPopupWindowTips tips = new DDPopupWindowTips(activity, DDPopupWindowTips.hintDirection.Up, item.mTitle);
        tips.show(view);
        shownItem = item;
        Logger4.log("ToolbarTipUtils", "show tip, cid: ", conversation == null ? null : conversation.conversationId(),
                ", position: ", position, ", pluginId: ", item.pluginId);
        return tips;
    }

    /** Closes the tip; closed by the person's tap on its item, the tip is not shown again. */
    public static void dismissTip(DDPopupWindowTips tips, Conversation conversation, boolean userClick) {
        if (tips != null && tips.isShowing()) {
            tips.dismiss();
        }
        if (userClick && shownItem != null && !TextUtils.isEmpty(shownItem.tipsKey)) {
            PreferenceUtils2.putBoolean(shownItem.tipsKey, true);
        }
        if (tips != null) {
            shownItem = null;
        }
    }
}
