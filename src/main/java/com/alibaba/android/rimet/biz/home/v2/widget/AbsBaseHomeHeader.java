package com.alibaba.android.rimet.biz.home.v2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.themes.CustomThemeManager;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;

/**
 * Base of the home headers: builds its views on creation and takes the org's custom theme.
 */
public abstract class AbsBaseHomeHeader extends LinearLayout {

    public AbsBaseHomeHeader(Context context) {
        super(context);
        initView(context);
    }

    public AbsBaseHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AbsBaseHomeHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    protected abstract void initView(Context context);

    /** Applies the theme; true if it was applied. */
    protected abstract boolean applyCustomTheme(CustomThemeObject object);

    /** Applies the current custom theme, if there is one. */
    public boolean applyCurrentTheme() {
        return applyCustomTheme(CustomThemeManager.getInstance().currentTheme);
    }
}
