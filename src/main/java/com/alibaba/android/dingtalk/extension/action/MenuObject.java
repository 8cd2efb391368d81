/*
 * Display data for a menu entry: a title, a Drawable icon and an Iconfont glyph.
 */
package com.alibaba.android.dingtalk.extension.action;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class MenuObject implements Serializable {
    public String title;

    public Drawable icon;
    public Iconfont iconfont;
}
