package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A small tip popup pointing at a view, with a line of text; it closes when touched outside. */
public class DDPopupWindowTips extends PopupWindow {

    /** Where the tip shows from the view it points at. */
    public enum hintDirection {
        Up, Down
    }

    private final hintDirection direction;
    private final TextView textView;

    public DDPopupWindowTips(Context context, hintDirection direction, CharSequence text) {
        super(context);
        this.direction = direction;
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundColor(0xFF0089FF);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    /** A tip laid out by its own layout (whose root is the text), showing the text resource. */
    public DDPopupWindowTips(Context context, hintDirection direction, int layoutRes, int textRes) {
        super(context);
        this.direction = direction;
        textView = (TextView) LayoutInflater.from(context).inflate(layoutRes, null);
        textView.setText(textRes);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** Shows the tip over (Up) or under (Down) the view. */
    public void show(View anchor) {
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int y = direction == hintDirection.Up ? location[1] - textView.getMeasuredHeight() : location[1] + anchor.getHeight();
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0], y);
    }
}
