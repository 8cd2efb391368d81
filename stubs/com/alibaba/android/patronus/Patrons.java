// Stand-in for the maker's native Patrons library (fixes the binder abort of some devices by
// patching the runtime). No native library exists here, so init reports that the fix is not
// supported on this device and dumps that as its log.
package com.alibaba.android.patronus;

import android.content.Context;

public class Patrons {
    public static final int ERROR_NOT_SUPPORTED = 1001;

    public static class PatronsConfig {
        public boolean fixHuaweiBinderAbort;
        public boolean auto;
    }

    public static int init(Context context, PatronsConfig config) {
        return ERROR_NOT_SUPPORTED;
    }

    public static String dumpNativeLogs() {
        return "patrons: native library not present, fix not applied";
    }
}
