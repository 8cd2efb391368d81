package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Common resources of the base views that their classes use.
 */
public class BaseResource {
    public static final class color {
        public static final int ui_common_white5_color = R.color.ui_common_white5_color;
    }
}
