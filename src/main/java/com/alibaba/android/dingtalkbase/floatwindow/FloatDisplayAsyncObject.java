package com.alibaba.android.dingtalkbase.floatwindow;

import android.view.View;

import java.util.List;

import unnamed.AsyncResult;

/**
 * What a floating notice shows, each part given when ready: its style and its action buttons.
 */
public class FloatDisplayAsyncObject {
    public AsyncResult<StyleInfo> styleInfo;
    public AsyncResult<ActionGroup> actionGroup;

    /** Icon, title and text colours, and whether the event has ended. */
    public static class StyleInfo {
        public int iconRes;
        public CharSequence title;
        public int titleColor;
        public int textColor;
        public boolean isEnd;
    }

    /** The buttons of a notice, in order. */
    public static class ActionGroup {
        public List<ActionItem> actions;
    }

    /** A button: its text, look and what a click does. */
    public static class ActionItem {
        public CharSequence text;
        public ActionStyle actionStyle;
        public View.OnClickListener onClickListener;
    }

    public enum ActionStyle {
        BLUE_BUTTON,
        WHITE_BUTTON
    }
}
