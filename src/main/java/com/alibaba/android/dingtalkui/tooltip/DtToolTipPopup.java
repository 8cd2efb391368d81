package com.alibaba.android.dingtalkui.tooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A text tip popup; direction 0 shows it below its anchor.
 */
public class DtToolTipPopup extends BasePopup {
    public CharSequence text;
    public int direction;
    /** Told when the person closes the tip by tapping it. */
    public OnCloseListener onCloseListener;

    public interface OnCloseListener {
        void onClose();
    }

    protected DtToolTipPopup(Context context) {
        super(context);
    }

    public static DtToolTipPopup create(Context context) {
        return new DtToolTipPopup(context);
    }

    public BasePopup setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    @Override
    public View createContentView(ViewGroup parentView) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setBackgroundColor(backgroundColor);
        textView.setOnClickListener(v -> close());
        return textView;
    }

    /** Closes the tip as the person does, telling its close listener. */
    protected void close() {
        dismiss();
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }
}
