package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of a title and a long text ("title" and "content" of its data), with a confirm and a
 * cancel button.
 */
public class DDBigTextDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;

    public DDBigTextDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        confirmButton = new Button(context);
        cancelButton = new Button(context);
        cancelButton.setVisibility(View.GONE);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(cancelButton);
        root.addView(confirmButton);
        setContentView(root);
    }

    public void setData(Bundle data) {
        titleView.setText(data == null ? null : data.getString("title"));
        contentView.setText(data == null ? null : data.getString("content"));
    }

    public void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
    }

    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
