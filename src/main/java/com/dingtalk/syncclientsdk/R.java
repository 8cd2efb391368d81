package com.dingtalk.syncclientsdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755791;

        private string() {
        }
    }
}
