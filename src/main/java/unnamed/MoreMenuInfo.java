package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.live.player.plugin.more.MoreMenu;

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
}
