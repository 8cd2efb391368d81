/*
 * Abstract base for the home IM header widgets. Each subclass builds its children in initView,
 * updates them from current state in refresh and restyles them in applyTheme. The base keeps the
 * constructing Context and a click listener that subclasses attach to their own views.
 */
package com.alibaba.android.rimet.biz.home.v2.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;

/**
 * 功能描述：IM Header的抽象view
 */
public abstract class BaseHomeHeaderIM extends LinearLayout {
    /**
     * Stays null until setClickListener is called, so subclasses either check it or pass the null
     * through.
     */
    View.OnClickListener clickListener;
    public Context context;

    public BaseHomeHeaderIM(Context context) {
        super(context);
        this.context = context;
    }

    public BaseHomeHeaderIM(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseHomeHeaderIM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public abstract void initView();

    public abstract void refresh();

    public abstract void applyTheme(CustomThemeObject themeObject);

}
