package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text cut to a few lines; a tap expands it in full and a second tap cuts it again. The listener
 * hears when a change starts (with the state before it), when it is done, and whether the text is
 * long enough to be expanded at all.
 */
public class ExpandableTextView extends TextView {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView expandableView, boolean animate);

        void onExpandStart(TextView expandableView, boolean isExpanded);

        void onExpandButtonVisibilityUpdate(boolean isShow, int textLines);
    }

    protected int collapsedLines = 2;
    protected boolean expanded;
    protected OnExpandStateChangeListener expandListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(collapsedLines);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expand) {
        if (expand == expanded) {
            return;
        }
        if (expandListener != null) {
            expandListener.onExpandStart(this, expanded);
        }
        expanded = expand;
        setMaxLines(expand ? Integer.MAX_VALUE : collapsedLines);
        if (expandListener != null) {
            expandListener.onExpandStateChanged(this, false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (expandListener != null && getLayout() != null) {
            int lines = getLayout().getLineCount();
            boolean cut = lines > 0 && getLayout().getEllipsisCount(lines - 1) > 0;
            expandListener.onExpandButtonVisibilityUpdate(expanded || cut, lines);
        }
    }
}
