package com.alibaba.android.dingtalkbase.widgets.views.emoji;

/**
 * Told which item of the input's text menu (cut, copy, paste, ...) the person chose.
 */
public interface OnTextContextMenuClickListener {
    enum Menu {
        CUT, COPY, PASTE, SELECT_ALL
    }

    void onClick(Menu menu);
}
