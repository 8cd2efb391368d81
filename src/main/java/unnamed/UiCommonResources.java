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
    }
}
