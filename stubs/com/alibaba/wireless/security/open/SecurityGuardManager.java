// Stand-in for the maker's security guard SDK (native signing and encryption): the manager exists once
// it is initialized; it hands out no component.
package com.alibaba.wireless.security.open;

import android.content.Context;

public class SecurityGuardManager {
    private static volatile SecurityGuardManager instance;
    private static final Initializer INITIALIZER = new Initializer();

    public static Initializer getInitializer() {
        return INITIALIZER;
    }

    public static SecurityGuardManager getInstance(Context context) {
        return instance;
    }

    public static class Initializer {
        public synchronized int initialize(Context context) {
            if (instance == null) {
                instance = new SecurityGuardManager();
            }
            return 0;
        }
    }
}
