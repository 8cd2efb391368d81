package unnamed;

import android.graphics.Color;

import com.alibaba.lightapp.runtime.R;

/** The nav bar's icons, picked to stand out on the bar's foreground colour. */
public final class NavBarIcons {

    /** The "more" icon: the light one for a light foreground (dark bar), else the default dark one. */
    public static int getMoreIcon(int fgColor) {
        boolean lightForeground = (Color.red(fgColor) + Color.green(fgColor) + Color.blue(fgColor)) / 3 > 128;
        return lightForeground ? R.drawable.h5_bar_more_dark : R.drawable.h5_bar_more_icon_def;
    }
}
