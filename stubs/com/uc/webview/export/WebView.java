// Stands in for the UC web engine's web view (the maker's browser core, which can't be had): the
// platform's WebView, which the engine's view wraps.
package com.uc.webview.export;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    private boolean destroyed;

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
