package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.themes.CustomThemeManager;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;

/**
 * The status bar of the home screen: immersive over the header, its placeholder coloured as the
 * header (or the org's theme); locked keeps its visibility as it is.
 */
public class StatusBarHelper extends ThemeChangedListener {
    private final Activity activity;
    private final FrameLayout header;
    private final View statusBarView;
    public boolean immersive;
    public boolean locked;

    public StatusBarHelper(Activity activity, FrameLayout header, View statusBarView) {
        this.activity = activity;
        this.header = header;
        this.statusBarView = statusBarView;
    }

    /** Makes the status bar immersive when there is a placeholder for it. */
    public void applyStyle() {
        immersive = statusBarView != null;
        onThemeChanged(CustomThemeManager.getInstance().currentTheme);
    }

    /** Follows theme changes once the screen is attached. */
    public void attach() {
        CustomThemeManager.getInstance().addThemeChangedListener(this);
    }

    @Override
    public boolean onThemeChanged(CustomThemeObject theme) {
        if (statusBarView == null || theme == null || theme.navigationBar == null || theme.navigationBar.bgColorValue == 0) {
            return false;
        }
        statusBarView.setBackgroundColor(theme.navigationBar.bgColorValue);
        return true;
    }
}
