// Stands in for the security SDK's wrapper of android.os.Build (it audits reads of device fields);
// here it reads the fields directly.
package com.alibaba.wireless.security.aopsdk.replace.android.os;

public class Build {
    public static class VERSION {
        public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;

        public static String getRELEASE() {
            return android.os.Build.VERSION.RELEASE;
        }
    }

    public static class VERSION_CODES {
        public static final int LOLLIPOP = android.os.Build.VERSION_CODES.LOLLIPOP;
        public static final int M = android.os.Build.VERSION_CODES.M;
        public static final int N = android.os.Build.VERSION_CODES.N;
    }

    public static String getMODEL() {
        return android.os.Build.MODEL;
    }
}
