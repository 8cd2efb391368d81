package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.List;

/**
 * What an action sheet shows: its rows and who hears a tap (shown by DtDialogTool), or a message
 * dialog its params.
 */
public class DtDialogBuilder {
    final Context context;
    List<DtActionSheetItemBuilder> items;
    DialogInterface.OnClickListener listener;
    /** What a message dialog shows (shown by DtDialogTool.a). */
    public final Params params = new Params();

    /** A message dialog's title, message, positive button's text and whether a back press closes it. */
    public static class Params {
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public boolean cancelable;
    }

    public DtDialogBuilder(Context context) {
        this.context = context;
    }

    /** The rows, and the listener told the position of the row tapped. */
    public DtDialogBuilder setItems(List<DtActionSheetItemBuilder> items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
        return this;
    }
}
