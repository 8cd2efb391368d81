/*
 * Shows the DING entrance with an unread badge: a listener added in init and removed in destroy
 * stores the unread count and refreshes the host, and getEntranceItem copies that count into the
 * badge.
 */
package unnamed;

import android.util.Pair;
import android.view.View;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.extension.action.Iconfont;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("im_session_dingKitBar_ding")
public class DingPlugin extends DingKitBarPlugin {
    private static final String TAG = "DingKitBarDingPlugin";

    private EntranceItem entranceItem = new EntranceItem();
    private int unreadCount;
    private final DingCallbacks.Listener<Pair<Integer, Integer>> unreadListener = new DingCallbacks.Listener<Pair<Integer, Integer>>() {
        @Override
        public final void onChanged(Pair<Integer, Integer> info) {
            if (info != null) {
                // The first value of the pair is the unread count, read as 0 when it cannot be
                // converted; null info is ignored.
                int unread = NumberUtils.toInt(info.first, 0);
                unreadCount = unread;
                Logger4.info(TAG, "DING unreadCount change unread =", unread);
                host.refresh();
            }
        }
    };

    @Override
    public final void init() {
        entranceItem.icon = new Iconfont(Ids.icon_lightning);
        entranceItem.title = ResourceUtils4.getString(Ids.ding_chat_menu);
        DingInterface.getInstance().addUnreadCountListener(unreadListener);
    }

    @Override
    public boolean isVisible() {
        return DingKitStickHeader.isSettingAllowed("ding");
    }

    /**
     * Badge is rebuilt from the latest count on every call, so 0 clears it.
     */
    @Override
    public EntranceItem getEntranceItem() {
        if (unreadCount > 0) {
            entranceItem.icon = new Iconfont(Ids.icon_lightning);
        }
        entranceItem.badge = unreadCount;
        return entranceItem;
    }

    @Override
    public void destroy() {
        DingInterface.getInstance().removeUnreadCountListener(unreadListener);
    }

    @Override
    public void onClick(View v) {
        Logger4.info(TAG, "DING tab onclick");
        DingInterface.getInstance().startDingList(getHostContext());
        EventTracker.trackEvent("im_500_style_ding_entry_click");
    }
}
