package com.alibaba.android.dingtalk.doccore.toolbar.ui;

import android.content.Context;

/** The toolbar and panels of a chat message's rich text editor. */
public class RichTextControlContainerLayout extends BaseControlContainerLayout {
    public RichTextControlContainerLayout(Context context) {
        super(context);
    }
}
