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
}
