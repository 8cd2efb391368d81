package com.alibaba.android.search.widget;

/**
 * The bottom area of the search page, which follows the soft keyboard.
 */
public final class SearchBottomLyWrapper {
    /** Told when the soft keyboard shows or hides. */
    public interface KeyboardListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
