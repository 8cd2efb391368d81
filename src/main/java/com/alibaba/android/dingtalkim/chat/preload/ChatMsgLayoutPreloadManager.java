package com.alibaba.android.dingtalkim.chat.preload;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

/**
 * The chat's row layouts inflated ahead of their first show; a row takes its views from it when it has them. It
 * holds none here (nothing preloads the chat's layouts), so each row inflates its own.
 */
public class ChatMsgLayoutPreloadManager {

    /** A view of the layout inflated ahead, or null where none is held. */
    public View obtainView(int layoutId) {
        return null;
    }

    /** Puts view in the place of stub in its parent, with the stub's layout parameters. */
    public static void replaceViewStub(ViewStub stub, View view, ViewGroup parent) {
        int index = parent.indexOfChild(stub);
        parent.removeViewInLayout(stub);
        ViewGroup.LayoutParams params = stub.getLayoutParams();
        if (params != null) {
            parent.addView(view, index, params);
        } else {
            parent.addView(view, index);
        }
    }
}
