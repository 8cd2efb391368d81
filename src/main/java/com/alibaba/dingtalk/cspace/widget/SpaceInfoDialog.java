package com.alibaba.dingtalk.cspace.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import unnamed.R;

/**
 * The info dialog of a space file: its name, creator, size, last change and folder, one row each.
 * The rows exist once the dialog is shown.
 */
public class SpaceInfoDialog extends Dialog {
    public TextView nameView;
    public TextView creatorView;
    public TextView sizeView;
    public TextView modifyTimeView;
    public TextView dirView;

    public SpaceInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cspace_file_info_dialog);
        setCanceledOnTouchOutside(true);
        nameView = (TextView) findViewById(R.id.cspace_info_name);
        creatorView = (TextView) findViewById(R.id.cspace_info_creator);
        sizeView = (TextView) findViewById(R.id.cspace_info_size);
        modifyTimeView = (TextView) findViewById(R.id.cspace_info_modify_time);
        dirView = (TextView) findViewById(R.id.cspace_info_dir);
    }

    /** Shows the text in its row; a row without text is hidden. */
    public static void bindText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
