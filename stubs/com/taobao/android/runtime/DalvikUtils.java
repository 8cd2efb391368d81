// Stand-in for the maker's Dalvik runtime tuning library (class verification and the like).
// It has nothing to tune on the runtime this program runs on, so its calls do nothing.
package com.taobao.android.runtime;

public class DalvikUtils {
    public static boolean init() {
        return false;
    }

    public static void setClassVerifyMode(int mode) {
    }
}
