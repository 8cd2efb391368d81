package com.alibaba.android.dingtalkui.actionsheet;

import android.content.Context;

/**
 * One item of an action sheet: its text.
 */
public class DtActionSheetItemBuilder {
    final Context context;
    CharSequence contentText;
    CharSequence footnoteText;
    DtActionSheetItemStyleInterface style;
    boolean clickable = true;
    boolean showDivider;
    long id;

    public DtActionSheetItemBuilder(Context context) {
        this.context = context;
    }

    public DtActionSheetItemBuilder setContentText(CharSequence text) {
        this.contentText = text;
        return this;
    }

    /** A smaller line under the item's text. */
    public DtActionSheetItemBuilder setFootnoteText(CharSequence text) {
        this.footnoteText = text;
        return this;
    }

    public DtActionSheetItemBuilder setStyle(DtActionSheetItemStyleInterface style) {
        this.style = style;
        return this;
    }

    public DtActionSheetItemBuilder setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public DtActionSheetItemBuilder showDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    public DtActionSheetItemBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public long getId() {
        return id;
    }

    public DtActionSheetItemStyleInterface getStyle() {
        return style;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public Context getContext() {
        return context;
    }

    public CharSequence getContentText() {
        return contentText;
    }

    public CharSequence getFootnoteText() {
        return footnoteText;
    }

    public DtActionSheetItemBuilder setContentText(int textRes) {
        return setContentText(context.getString(textRes));
    }

    public DtActionSheetItemBuilder setFootnoteText(int textRes) {
        return setFootnoteText(context.getString(textRes));
    }
}
