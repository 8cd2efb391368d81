// Stands in for the mini-app engine's (ariver) context an app runs in (its screen or embedding).
package com.alibaba.ariver.app.api;

public interface AppContext {
    /** The screen (or other context) the app shows in; none for an app not shown yet. */
    default android.content.Context getContext() {
        return null;
    }
}
