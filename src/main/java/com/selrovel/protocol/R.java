package com.selrovel.protocol;

public final class R {
    private R() {
    }

    public static final class drawable {
        public final static int notification_icon_small;

        static {
            notification_icon_small = 0x7f081540;
        }

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f10030f;

        private string() {
        }
    }
}
