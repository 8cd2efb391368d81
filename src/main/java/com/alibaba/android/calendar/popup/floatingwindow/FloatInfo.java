/*
 * A mutable description of one floating window's contents: type, title, styled text, an optional
 * list with a heading, text and action items, and click handlers. A new instance starts with
 * NORMAL_STYLE as its content style and with null lists. addTextItem and addActionItem create each
 * list on first use and keep items in the order they were added. contentAsync lets content be
 * filled in later through loadContent, which is given a long value and a FloatingWindowView.
 */
package com.alibaba.android.calendar.popup.floatingwindow;

import android.text.SpannableString;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.FloatNoticeV2;

public final class FloatInfo {
    /**
     * Null until the first addActionItem call, so code that reads it must handle null.
     */
    List<ActionItem> actionItems;
    public ContentAsyncInterface contentAsync;
    public FloatNoticeV2 extraInfo;
    public ClickAction clickAction;
    public boolean closable;
    public TitledStrings listInfo;
    public int type;
    public String title;
    public SpannableString content;
    public ContentStyle contentStyle;
    public View.OnClickListener clickListener;
    /**
     * Null until the first addTextItem call, and kept in insertion order.
     */
    List<TextItem> textItems;

    public enum ActionStyle {
        BLUE_BUTTON,
        @Deprecated WHITE_BUTTON
    }

    public static final class ActionItem {
        public SpannableString label;
        public ActionStyle style;
        public View.OnClickListener clickListener;
    }

    public interface ContentAsyncInterface {
        void loadContent(long j, FloatingWindowView floatingWindowView);
    }

    public static final class TitledStrings {
        public View.OnClickListener clickListener;
        /**
         * Stored as given, without a copy.
         */
        final List<String> items;
        final String title;

        public TitledStrings(String str, List<String> list) {
            this.title = str;
            this.items = list;
        }
    }

    public static final class TextItem {
        public boolean bold;
        public final SpannableString text;
        public final int textColor;
        public boolean underlined;

        /**
         * Delegates with bold and underlined both false.
         */
        public TextItem(int textColor, SpannableString text) {
            this(textColor, text, false);
        }

        /**
         * Delegates with underlined false.
         */
        public TextItem(int textColor, SpannableString text, boolean bold) {
            this(textColor, text, bold, false);
        }

        public TextItem(int textColor, SpannableString text, boolean bold, boolean underlined) {
            this.textColor = textColor;
            this.text = text;
            this.bold = bold;
            this.underlined = underlined;
        }
    }

    public FloatInfo() {
        this.contentStyle = ContentStyle.NORMAL_STYLE;
    }

    public final void addTextItem(TextItem textItem) {
        if (this.textItems == null) {
            this.textItems = new ArrayList<>();
        }
        this.textItems.add(textItem);
    }

    /**
     * Duplicate and null items are appended as given, with no check.
     */
    public final void addActionItem(ActionItem actionItem) {
        if (this.actionItems == null) {
            this.actionItems = new ArrayList<>();
        }
        this.actionItems.add(actionItem);
    }

    public static final class ClickAction {
        final View.OnClickListener clickListener;

        public ClickAction(View.OnClickListener onClickListener) {
            this.clickListener = onClickListener;
        }
    }

    public enum ContentStyle {
        NORMAL_STYLE,
        CANCEL_STYLE
    }
}
