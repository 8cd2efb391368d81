package com.alibaba.android.dingtalkbase.widgets.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The program's plain dialog: a title, a message and a positive and a negative button; the fields
 * are read when it is first shown.
 */
public class CustomDialog extends Dialog {
    public boolean showTitle = true;
    public boolean showNegativeButton = true;
    public CharSequence title;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    /** Whether a button closes the dialog after its listener ran; off, the listener closes it. */
    public boolean autoDismiss = true;
    private CharSequence messageText;

    public CustomDialog(Context context) {
        super(context);
    }

    public void setMessageText(CharSequence text) {
        this.messageText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (showTitle && title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            root.addView(titleView);
        }
        TextView messageView = new TextView(getContext());
        messageView.setText(messageText);
        root.addView(messageView);
        if (showNegativeButton) {
            root.addView(button(negativeText, negativeListener));
        }
        root.addView(button(positiveText, positiveListener));
        setContentView(root);
    }

    private Button button(CharSequence text, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (listener == null || autoDismiss) {
                    dismiss();
                }
            }
        });
        return button;
    }
}
