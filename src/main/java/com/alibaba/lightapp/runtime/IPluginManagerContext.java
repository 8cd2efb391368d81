package com.alibaba.lightapp.runtime;

import android.app.Activity;

/**
 * The page a plug-in manager serves: its screen, its address, and the way later answers go back
 * to its script.
 */
public interface IPluginManagerContext {

    Activity getActivity();

    String getCurrentUrl();

    /** Hands an answer that comes after the call has returned to the page's script, under its callback id. */
    void doCallbackToJs(ActionResponse response, String callbackId);
}
