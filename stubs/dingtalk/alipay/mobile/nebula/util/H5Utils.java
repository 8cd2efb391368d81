// Stands in for the mini-app web container's (nebula) null-safe bundle reads.
package dingtalk.alipay.mobile.nebula.util;

import android.os.Bundle;

public final class H5Utils {
    private H5Utils() {
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }

    public static String getString(Bundle bundle, String key, String defValue) {
        return bundle == null ? defValue : bundle.getString(key, defValue);
    }

    public static void runOnMain(Runnable runnable) {
        com.alibaba.ariver.kernel.common.utils.ExecutorUtils.runOnMain(runnable);
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defValue) {
        return bundle == null ? defValue : bundle.getBoolean(key, defValue);
    }
}
