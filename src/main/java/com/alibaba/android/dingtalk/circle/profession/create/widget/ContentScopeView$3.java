package com.alibaba.android.dingtalk.circle.profession.create.widget;

import unnamed.Logger3;
import unnamed.ObjectStorage;

/** Hears whether the scope row's last scope was kept. */
public final class ContentScopeView$3 implements ObjectStorage.SaveCallback {
    final ContentScopeView view;

    public ContentScopeView$3(ContentScopeView view) {
        this.view = view;
    }

    @Override
    public void onSaved(boolean success) {
        if (!success) {
            Logger3.log("ContentScopeView", "the last selected scope was not kept: ", String.valueOf(view.currentScope));
        }
    }
}
