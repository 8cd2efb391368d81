// Stands in for the UC web engine's web view (the maker's browser core, which can't be had): the
// platform's WebView, which the engine's view wraps.
package com.uc.webview.export;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    /** The core running the pages: the platform's (the engine's own core is 3). */
    public static final int CORE_TYPE_ANDROID = 2;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean destroyed;

    /** The engine core's extension; the platform core has none. */
    public com.uc.webview.export.extension.UCExtension getUCExtension() {
        return null;
    }

    public static int getCoreType() {
        return CORE_TYPE_ANDROID;
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    /** Whether the view was destroyed (the engine's spelling). */
    public boolean isDestroied() {
        return destroyed;
    }

    /** The view that draws the page and scrolls: the platform web view itself. */
    public android.view.View getCoreView() {
        return this;
    }
}
