package com.alibaba.android.dingtalkui.actionsheet;

import android.content.Context;

/**
 * One item of an action sheet: its text.
 */
public class DtActionSheetItemBuilder {
    final Context context;
    CharSequence contentText;

    public DtActionSheetItemBuilder(Context context) {
        this.context = context;
    }

    public DtActionSheetItemBuilder setContentText(CharSequence text) {
        this.contentText = text;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public CharSequence getContentText() {
        return contentText;
    }
}
