// Stand-in for the maker's security SDK hook around android.content.ClipboardManager: each call is
// handed on to the platform unchanged.
package com.alibaba.wireless.security.aopsdk.replace.android.content;

import android.content.ClipData;

public class ClipboardManager {
    public static ClipData getPrimaryClip(android.content.ClipboardManager manager) {
        return manager.getPrimaryClip();
    }

    public static void setPrimaryClip(android.content.ClipboardManager manager, ClipData clip) {
        manager.setPrimaryClip(clip);
    }
}
