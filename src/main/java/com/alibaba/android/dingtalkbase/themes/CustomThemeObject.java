package com.alibaba.android.dingtalkbase.themes;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * An org's custom theme as its theme.json gives it, tagged with its org and media id.
 */
public class CustomThemeObject {
    public long orgId;
    public String mediaId;
    public NavigationBar navigationBar;

    /** The colours and background of the navigation (header) bar. */
    public static class NavigationBar {
        public String bgColor;
        public String titleColor;
        public String textColor;
        public String bgImage;
        public transient int bgColorValue;
        public transient int titleColorValue;
        public transient int textColorValue;
        public transient Bitmap bgImageValue;
    }

    /** Tags the theme and resolves its colours and background image. */
    public void init(long orgId, String mediaId) {
        this.orgId = orgId;
        this.mediaId = mediaId;
        if (navigationBar != null) {
            navigationBar.bgColorValue = color(navigationBar.bgColor);
            navigationBar.titleColorValue = color(navigationBar.titleColor);
            navigationBar.textColorValue = color(navigationBar.textColor);
            if (!TextUtils.isEmpty(navigationBar.bgImage)) {
                navigationBar.bgImageValue = CustomThemeManager.getInstance().loadBitmap(orgId, navigationBar.bgImage);
            }
        }
    }

    private static int color(String value) {
        return TextUtils.isEmpty(value) ? 0 : CustomThemeManager.parseColor(value);
    }
}
