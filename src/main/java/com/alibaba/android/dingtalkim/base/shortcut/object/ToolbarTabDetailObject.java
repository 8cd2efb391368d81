package com.alibaba.android.dingtalkim.base.shortcut.object;

/** A tab of the shortcut page: a toolbar item the person turned on, its id being the filter type. */
public class ToolbarTabDetailObject {
    public long filterType;
    public String title;
    public String iconFont;
}
