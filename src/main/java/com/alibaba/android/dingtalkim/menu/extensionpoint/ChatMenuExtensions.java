package com.alibaba.android.dingtalkim.menu.extensionpoint;

import unnamed.MenuItem2;

/**
 * The chat menus' extension point: an interceptor that another module registers to take a menu
 * action before the menu's own handler does.
 */
public class ChatMenuExtensions {

    /** Takes a menu action first; true when it consumed it. */
    public interface ActionInterceptor {
        boolean interceptAction(MenuItem2 item);
    }

    private static volatile ActionInterceptor sActionInterceptor;

    /** Registers the interceptor (null removes it). */
    public static void setActionInterceptor(ActionInterceptor interceptor) {
        sActionInterceptor = interceptor;
    }

    /** The registered interceptor; null when none is. */
    public ActionInterceptor getActionInterceptor() {
        return sActionInterceptor;
    }
}
