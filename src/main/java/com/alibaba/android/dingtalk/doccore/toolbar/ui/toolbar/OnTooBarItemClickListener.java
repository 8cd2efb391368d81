package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar;

import android.view.View;

/** Hears clicks on the toolbar's items and on its send button. */
public interface OnTooBarItemClickListener {
    void onToolBarItemClicked(Object item, View view);

    void onSendItemClicked();
}
