package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/**
 * A text box with suggestions whose text, when it may be cleared, is cleared by a tap on its end
 * (the last 40dp).
 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {
    private boolean clearAble = true;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearAble(boolean clearAble) {
        this.clearAble = clearAble;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float endArea = 40 * getResources().getDisplayMetrics().density;
        if (clearAble && event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(getText())
                && event.getX() >= getWidth() - endArea) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
