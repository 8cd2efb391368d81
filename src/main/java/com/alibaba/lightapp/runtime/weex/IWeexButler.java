package com.alibaba.lightapp.runtime.weex;

import com.alibaba.lightapp.runtime.IRuntimeEntry;

/**
 * The runtime's entry of a page built for Weex: the page rendered by the engine, with the link it was
 * opened from; a page the engine can't render is handed back to be opened in the web view.
 */
public interface IWeexButler extends IRuntimeEntry {

    /** The link the page was opened from; null before the first load. */
    String getOriginalUrl();

    /** Ends the page's engine instance and lets go of its view. */
    void destroy();

    void setCallback(Callback callback);

    /** Told of a page the engine can't render, to open its link another way. */
    interface Callback {
        void fallback(String url);
    }
}
