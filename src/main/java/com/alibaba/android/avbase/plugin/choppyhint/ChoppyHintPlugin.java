package com.alibaba.android.avbase.plugin.choppyhint;

import android.view.ViewGroup;

/** A scene's plug-in that shows the stutter hint over a view and tells how the viewer answered it. */
public interface ChoppyHintPlugin {
    void showHint(ViewGroup parent, int padding, int second, IChoppyCallback callback);

    interface IChoppyCallback {
        /** The viewer answered the hint: 2 asks to leave IPv6. */
        void onChoppy(int choppyLevel);
    }
}
