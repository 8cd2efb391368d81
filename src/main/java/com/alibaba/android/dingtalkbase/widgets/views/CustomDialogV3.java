package com.alibaba.android.dingtalkbase.widgets.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog with a picture, a title, a text and two buttons. */
public class CustomDialogV3 extends Dialog {
    private final ImageView image;
    private final TextView title;
    private final TextView content;
    private final Button negative;
    private final Button positive;

    public CustomDialogV3(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(image = new ImageView(context));
        root.addView(title = new TextView(context));
        root.addView(content = new TextView(context));
        root.addView(negative = new Button(context));
        root.addView(positive = new Button(context));
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
        setContentView(root);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    @Override
    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setContent(int resId) {
        content.setText(resId);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
        negative.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(int resId, View.OnClickListener listener) {
        setNegativeButton(getContext().getText(resId), listener);
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        positive.setText(resId);
        positive.setOnClickListener(listener);
        positive.setVisibility(View.VISIBLE);
    }
}
