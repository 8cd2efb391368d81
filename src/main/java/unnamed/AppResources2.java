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
}
