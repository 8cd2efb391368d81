package unnamed;

/**
 * The resources that the work circle screens use, by kind.
 */
public final class AppResources2 {

    private AppResources2() {
    }

    public static final class color {
        public static final int ui_common_level1_base_color = R.color.ui_common_level1_base_color;
    }

    public static final class DrawableRes {
        public static final int msg_select_location_mark = R.drawable.msg_select_location_mark;
    }
}
