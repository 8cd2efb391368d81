package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A post's text, cut to a few lines until the person expands it. */
public class PlusExpandableTextView extends TextView {

    public PlusExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The words of the collapse and the expand action. */
    public String collapseLabel;
    public String expandLabel;

    public void setActionLabels(String collapseLabel, String expandLabel) {
        this.collapseLabel = collapseLabel;
        this.expandLabel = expandLabel;
    }

    /** How a text was laid out when collapsed, kept per post so a recycled row lays it out alike. */
    public static final class CollapsedParams {
        public int lineCount;
        public int collapsedEnd;
    }
}
