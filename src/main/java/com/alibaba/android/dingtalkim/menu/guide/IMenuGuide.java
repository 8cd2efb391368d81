package com.alibaba.android.dingtalkim.menu.guide;

/** A guide shown over a chat menu entry; it is stopped when the menu closes. */
public interface IMenuGuide {
    void stopGuide();
}
