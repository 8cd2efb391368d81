package com.alibaba.android.dingtalkui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.List;

/**
 * Shows the program's dialogs.
 */
public class DtDialogTool {

    /** Lists the items; a tap tells the listener the item's position. */
    public static AlertDialog showActionSheet(FragmentManager manager, List<DtActionSheetItemBuilder> items,
            DialogInterface.OnClickListener listener) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            CharSequence footnote = items.get(i).getFootnoteText();
            texts[i] = footnote == null ? items.get(i).getContentText() : items.get(i).getContentText() + "\n" + footnote;
        }
        AlertDialog dialog = new AlertDialog.Builder(items.get(0).getContext()).setItems(texts, listener).create();
        dialog.show();
        return dialog;
    }

    /** Shows the builder's message dialog: its title, message and a positive button that closes it. */
    public static AlertDialog showDialog(FragmentManager manager, DtDialogBuilder builder) {
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.params.title)
                .setMessage(builder.params.message)
                .setPositiveButton(builder.params.positiveText, null)
                .setCancelable(builder.params.cancelable)
                .create();
        dialog.show();
        return dialog;
    }

    /** Shows the builder's action sheet. */
    public static AlertDialog showActionSheet(FragmentManager manager, DtDialogBuilder builder) {
        return showActionSheet(manager, builder.items, builder.listener);
    }
}
