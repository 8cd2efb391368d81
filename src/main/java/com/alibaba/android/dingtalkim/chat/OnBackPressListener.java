package com.alibaba.android.dingtalkim.chat;

/**
 * Told of the back key before the screen handles it.
 */
public interface OnBackPressListener {
    /** True when the back press was taken, so the screen does nothing more with it. */
    boolean onBackPressed();
}
