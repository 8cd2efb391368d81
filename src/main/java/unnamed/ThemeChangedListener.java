package unnamed;

import com.alibaba.android.dingtalkbase.themes.CustomThemeManager;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;

/**
 * Told the custom theme each time one is prepared.
 */
public abstract class ThemeChangedListener implements CustomThemeManager.CustomThemeChangedListener {

    /** Applies the theme; true if it was applied. */
    public abstract boolean onThemeChanged(CustomThemeObject theme);

    @Override
    public void onLoadException(long orgId, String mediaId, String md5) {
    }

    @Override
    public void onLoadSuccess(long orgId) {
    }

    @Override
    public void onPrepareSuccess() {
        onThemeChanged(CustomThemeManager.getInstance().currentTheme);
    }

    /** Starts following theme changes. */
    public void init() {
        CustomThemeManager.getInstance().addThemeChangedListener(this);
    }

    /** Applies the current theme, once the view is attached. */
    public void attach() {
        onThemeChanged(CustomThemeManager.getInstance().currentTheme);
    }
}
