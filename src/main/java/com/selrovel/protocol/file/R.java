package com.selrovel.protocol.file;

/**
 * Wrapper class for accessing resources.
 */
public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int notification_icon_small = 2131236160;
    }

    public static final class string {

        private string() {
        }
        public static final int app_name = 2131755791;
    }
}
