package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the home dock's realm guide, as its classes read them.
 */
public final class DockResources {
    public static final class layout {
        public static final int home_session_exclusive_layout = R.layout.home_session_exclusive_layout;
    }

    public static final class id {
        public static final int exclusive_guide_org_switch = R.id.exclusive_guide_org_switch;
        public static final int exclusive_guide_custom_tab = R.id.exclusive_guide_custom_tab;
        public static final int exclusive_guide_org_switch_top = R.id.exclusive_guide_org_switch_top;
        public static final int exclusive_guide_org_switch_highlight = R.id.exclusive_guide_org_switch_highlight;
        public static final int exclusive_guide_custom_tab_highlight = R.id.exclusive_guide_custom_tab_highlight;
    }

    public static final class dimen {
        public static final int dock_tab_height = R.dimen.dock_tab_height;
        public static final int dock_tab_shadow_height = R.dimen.dock_tab_shadow_height;
    }

    public static final class drawable {
        public static final int guide_custom_tab = R.drawable.guide_custom_tab;
        public static final int guide_org_switch = R.drawable.guide_org_switch;
    }

    public static final class string {
        public static final int dt_exclusive_tutorial_tab_title = R.string.dt_exclusive_tutorial_tab_title;
        public static final int dt_exclusive_tutorial_tab_text = R.string.dt_exclusive_tutorial_tab_text;
        public static final int dt_got_it = R.string.dt_got_it;
        public static final int dt_exclusive_tutorial_title = R.string.dt_exclusive_tutorial_title;
        public static final int dt_exclusive_tutorial_head_text = R.string.dt_exclusive_tutorial_head_text;
    }

    private DockResources() {
    }
}
