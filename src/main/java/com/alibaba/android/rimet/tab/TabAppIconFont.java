package com.alibaba.android.rimet.tab;

import com.alibaba.android.rimet.R;

/**
 * The icon-font glyphs a tab app's config may name for its button, with their string resources.
 */
public enum TabAppIconFont {
    icon_XDS_FrameWork(R.string.icon_XDS_FrameWork);

    public final int resId;

    TabAppIconFont(int resId) {
        this.resId = resId;
    }
}
