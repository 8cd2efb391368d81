package com.alibaba.lightapp.runtime;

import android.app.Activity;

/**
 * The page a plug-in manager serves: its screen, its address, and the way later answers go back
 * to its script.
 */
public interface IPluginManagerContext {

    Activity getActivity();

    String getCurrentUrl();

    /**
     * Hands an answer that comes after the call has returned to the page's script, under its callback id:
     * the page's nuvaCallback(callbackId, answer) is called.
     */
    default void doCallbackToJs(ActionResponse response, String callbackId) {
        evaluateJs("window.nuvaCallback && nuvaCallback(" + org.json.JSONObject.quote(callbackId) + ", " + response + ");");
    }

    /** The page's script console, where the runtime's own messages go. */
    interface IConsole {
        void log(Object... args);

        void debug(Object... args);

        void info(Object... args);

        void warn(Object... args);

        void error(Object... args);
    }

    /** The page's host; none for a page without one. */
    default INuvaContext getNuvaContext() {
        return null;
    }

    /** The address a request of the page really goes to: the url itself unless the page maps it. */
    default String getRealUrl(String url) {
        return url;
    }

    default IConsole console() {
        return null;
    }

    /** Runs a script in the page; a page without scripts runs none. */
    default void evaluateJs(String jsCode) {
    }
}
