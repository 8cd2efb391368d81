package com.alibaba.android.dingtalkim.mdrender.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A block of markdown text (a paragraph, heading, list item, quote line or code) at its nesting level: each level
 * (a list or quote inside another) indents it further. Its one child is the block's text view.
 */
public class LevelFrameLayout extends FrameLayout {

    /** How far one level indents, in dp. */
    static final int LEVEL_INDENT_DP = 12;

    private int level;

    public LevelFrameLayout(Context context) {
        super(context);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        int indent = (int) (LEVEL_INDENT_DP * level * getResources().getDisplayMetrics().density);
        setPadding(indent, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /** The block's text view. */
    public TextView getTextView() {
        return getChildCount() > 0 && getChildAt(0) instanceof TextView ? (TextView) getChildAt(0) : null;
    }
}
