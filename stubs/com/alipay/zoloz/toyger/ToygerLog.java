// Stand-in for the log of the maker's face SDK (Toyger), which can't be had: it writes to the Android log.
package com.alipay.zoloz.toyger;

import android.util.Log;

public class ToygerLog {
    public static void i(String msg) { Log.i("Toyger", msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
