package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.List;

/**
 * What an action sheet shows: its rows and who hears a tap (shown by DtDialogTool).
 */
public class DtDialogBuilder {
    final Context context;
    List<DtActionSheetItemBuilder> items;
    DialogInterface.OnClickListener listener;

    public DtDialogBuilder(Context context) {
        this.context = context;
    }

    /** The rows, and the listener told the position of the row tapped. */
    public DtDialogBuilder a(List<DtActionSheetItemBuilder> items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
        return this;
    }
}
