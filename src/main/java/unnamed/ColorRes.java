package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Colours of the ding-kit bar's plug-ins.
 */
public final class ColorRes {
    public static final int ui_common_red1_color = R.color.ui_common_red1_color;

    private ColorRes() {
    }
}
