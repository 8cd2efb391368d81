// Stands in for the mini-app web container's (nebula) log; lines go to the platform log.
package dingtalk.alipay.mobile.nebula.util;

import android.util.Log;

public final class H5Log {
    private H5Log() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
