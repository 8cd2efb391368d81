package unnamed;

import android.content.res.Resources;
import android.graphics.Color;

import com.alibaba.lightapp.runtime.R;

/** The icons of the web screen's bar. */
public final class MenuIconUtil {

    private MenuIconUtil() {
    }

    /** The overflow icon that reads on a bar of the color: a dark one on a light bar, a white one on a dark bar. */
    public static int iconForColor(int barColor) {
        float[] hsv = new float[3];
        Color.colorToHSV(barColor, hsv);
        boolean light = Math.sqrt(Math.pow(1.0f - hsv[2], 2.0d) + Math.pow(hsv[1], 2.0d)) < 0.5d;
        if (FeatureToggle3.isEnabled("ra_655x_h5_iconfont_android")) {
            return light ? R.drawable.h5_bar_more_icon_def : R.drawable.h5_bar_more_dark;
        }
        return light ? R.drawable.menu_overflow_v2 : R.drawable.ic_actbar_light_white_setting;
    }

    /** The id itself when it names a drawable of the program, else -1. */
    public static int resolveIconId(int id) {
        if (id <= 0) {
            return -1;
        }
        try {
            String type = AppContextHolder3.getInstance().getContext().getResources().getResourceTypeName(id);
            return "drawable".equals(type) || "mipmap".equals(type) ? id : -1;
        } catch (Resources.NotFoundException e) {
            return -1;
        }
    }
}
