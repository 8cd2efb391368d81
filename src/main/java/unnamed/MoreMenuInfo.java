package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.live.player.plugin.more.MoreMenu;
import com.alibaba.android.dingtalk.live.player.plugin.more.MoreMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a live screen's "more" menu.
 */
public class MoreMenuInfo {
    public final List<MoreMenu.MenuItem> menuItems = new ArrayList<>();
    final Context context;

    public MoreMenuInfo(Context context) {
        this.context = context;
    }

    /** The entries added by key, in their order. */
    final List<MoreMenu.Item> items = new ArrayList<>();
    private MoreMenuDialog.IMoreMenuItemListener menuItemListener;
    private MoreMenuDialog dialog;

    /** Adds the entry of this key; flag marks it (shown checked). */
    public void addItem(String key, boolean flag) {
        MoreMenu.Item item = new MoreMenu.Item(key);
        if (flag) {
            item.putExtra("extra_flag", Boolean.TRUE);
        }
        addItem(item);
    }

    public void addItem(MoreMenu.Item item) {
        items.add(item);
        menuItems.add(item);
    }

    /** The subtitle of the entry of this key (the clarity chosen, say). */
    public void setItemSubTitle(String key, String subTitle) {
        for (MoreMenu.Item item : items) {
            if (item.key.equals(key)) {
                item.subTitle = subTitle;
            }
        }
    }

    public void setMenuItemListener(MoreMenuDialog.IMoreMenuItemListener listener) {
        this.menuItemListener = listener;
    }

    public void show() {
        dismiss();
        List<String> titles = new ArrayList<>();
        for (MoreMenu.Item item : items) {
            titles.add(titleOf(item.key));
        }
        dialog = new MoreMenuDialog(context, menuItemListener);
        dialog.show(items, titles);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** An entry's title: the string named live_more_<key>, or the key where there is none. */
    private String titleOf(String key) {
        int res = context.getResources().getIdentifier("live_more_" + key, "string", context.getPackageName());
        return res == 0 ? key : context.getString(res);
    }
}
