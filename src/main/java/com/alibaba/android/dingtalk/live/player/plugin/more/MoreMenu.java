package com.alibaba.android.dingtalk.live.player.plugin.more;

import java.util.HashMap;
import java.util.Map;

/**
 * The "more" menu of a live screen.
 */
public class MoreMenu {

    /** One entry: its type (1 a plug-in page) and its extras ("extra_red_dot_key", say). */
    public static class MenuItem {
        public int type;
        public final Map<String, Object> extras = new HashMap<>();
    }

    /** An entry named by its key ("share", "setting", ...), with the subtitle shown beside it. */
    public static class Item extends MenuItem {
        public final String key;
        public String subTitle;

        public Item(String key) {
            this.key = key;
        }

        public Item putExtra(String name, Object value) {
            extras.put(name, value);
            return this;
        }
    }
}
