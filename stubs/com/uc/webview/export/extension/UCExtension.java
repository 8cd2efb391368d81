// Stands in for the UC web engine's view extension (the maker's browser core, which can't be had):
// its page snapshot, which the platform core never offers (WebView.getUCExtension is null).
package com.uc.webview.export.extension;

import android.graphics.Bitmap;
import android.graphics.Rect;

public abstract class UCExtension {
    public abstract void getCurrentPageSnapshot(Rect source, Rect target, Bitmap bitmap, boolean fullPage, int scale);
}
