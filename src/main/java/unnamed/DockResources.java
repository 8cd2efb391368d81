package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the home dock's realm guide and of the realm's app dock drawer, as their classes read them.
 */
public final class DockResources {
    public static final class layout {
        public static final int home_session_exclusive_layout = R.layout.home_session_exclusive_layout;
        public static final int dock_app_view = R.layout.dock_app_view;
        public static final int item_dock_app = R.layout.item_dock_app;
        public static final int item_dock_group = R.layout.item_dock_group;
    }

    public static final class id {
        public static final int exclusive_guide_org_switch = R.id.exclusive_guide_org_switch;
        public static final int exclusive_guide_custom_tab = R.id.exclusive_guide_custom_tab;
        public static final int exclusive_guide_org_switch_top = R.id.exclusive_guide_org_switch_top;
        public static final int exclusive_guide_org_switch_highlight = R.id.exclusive_guide_org_switch_highlight;
        public static final int exclusive_guide_custom_tab_highlight = R.id.exclusive_guide_custom_tab_highlight;
        public static final int top_line = R.id.top_line;
        public static final int view_add_app = R.id.view_add_app;
        public static final int view_setting_dock = R.id.view_setting_dock;
        public static final int bottom_panel = R.id.bottom_panel;
        public static final int layout_empty_view = R.id.layout_empty_view;
        public static final int app_list_view = R.id.app_list_view;
        public static final int dock_app_name = R.id.dock_app_name;
        public static final int dock_app_unread = R.id.dock_app_unread;
        public static final int dock_group_title = R.id.dock_group_title;
    }

    public static final class dimen {
        public static final int dock_tab_height = R.dimen.dock_tab_height;
        public static final int dock_tab_shadow_height = R.dimen.dock_tab_shadow_height;
        public static final int app_dock_margin_top = R.dimen.app_dock_margin_top;
        public static final int app_dock_view_height_small = R.dimen.app_dock_view_height_small;
    }

    public static final class drawable {
        public static final int guide_custom_tab = R.drawable.guide_custom_tab;
        public static final int guide_org_switch = R.drawable.guide_org_switch;
        public static final int realm_dock_bg = R.drawable.realm_dock_bg;
    }

    public static final class string {
        public static final int dt_exclusive_tutorial_tab_title = R.string.dt_exclusive_tutorial_tab_title;
        public static final int dt_exclusive_tutorial_tab_text = R.string.dt_exclusive_tutorial_tab_text;
        public static final int dt_got_it = R.string.dt_got_it;
        public static final int dt_exclusive_tutorial_title = R.string.dt_exclusive_tutorial_title;
        public static final int dt_exclusive_tutorial_head_text = R.string.dt_exclusive_tutorial_head_text;
        public static final int dt_exclusive_custom_bar_title = R.string.dt_exclusive_custom_bar_title;
        public static final int dt_setting_no_admin_dialog_title = R.string.dt_setting_no_admin_dialog_title;
        public static final int dt_setting_no_admin_dialog_content = R.string.dt_setting_no_admin_dialog_content;
    }

    private DockResources() {
    }
}
