package com.alibaba.android.teleconf.mozi.external;

import unnamed.ConfModeEntry;

/** Told when a meeting mode is chosen on the create page. */
public interface OnSelectModeCallback {
    void onSelectMode(ConfModeEntry entry);
}
