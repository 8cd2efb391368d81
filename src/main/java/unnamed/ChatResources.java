package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the conversation settings page's rows.
 */
public final class ChatResources {
    public static final class Layout {
        public static final int con_setting_menu_item_anchor = R.layout.con_setting_menu_item_anchor;
        public static final int con_setting_menu_item_encrypt = R.layout.con_setting_menu_item_encrypt;
        public static final int con_setting_menu_item_global_shotcut = R.layout.con_setting_menu_item_global_shotcut;
    }

    public static final class Id {
        public static final int menu_item_title = R.id.menu_item_title;
        public static final int plugin_toggle = R.id.plugin_toggle;
        public static final int plugin_hint = R.id.plugin_hint;
    }

    public static final class ChatStringIds {
        public static final int dt_quick_create_org = R.string.dt_quick_create_org;
        public static final int dt_chat_shortcut_bar = R.string.dt_chat_shortcut_bar;
    }
}
