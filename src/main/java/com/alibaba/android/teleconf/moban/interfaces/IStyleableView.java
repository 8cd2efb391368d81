package com.alibaba.android.teleconf.moban.interfaces;

/**
 * A view of the meeting screen that can take another look.
 */
public interface IStyleableView {
    void setStyle(IStyle style);
}
