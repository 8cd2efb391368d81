package unnamed;

/**
 * Resources of the common dialog header: its title, message and input, and the text colours.
 */
public class UiCommonResources {
    public static final class IdRes {
        public static final int dialog_header_title = R.id.dialog_header_title;
        public static final int dialog_header_message = R.id.dialog_header_message;
        public static final int dialog_header_input = R.id.dialog_header_input;
    }

    public static final class ColorRes {
        public static final int ui_common_level1_base_color = R.color.ui_common_level1_base_color;
        public static final int ui_common_level2_base_color = R.color.ui_common_level2_base_color;
        public static final int ui_common_level3_base_color = R.color.ui_common_level3_base_color;
    }

    public static final class UiDimen {
        public static final int dp8 = R.dimen.dp8;
        public static final int dp14 = R.dimen.dp14;
        public static final int dp16 = R.dimen.dp16;
    }

    public static final class layout {
        public static final int _ui_private_popup_window_with_arrow_layout = R.layout._ui_private_popup_window_with_arrow_layout;
    }

    public static final class UiString {
        public static final int icon_search = R.string.icon_search;
    }
}
