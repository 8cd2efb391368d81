package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the meeting views that their classes use.
 */
public class ConfResource {
    public static final class color {
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
    }
}
