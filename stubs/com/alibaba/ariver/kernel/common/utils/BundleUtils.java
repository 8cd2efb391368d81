// Stands in for the mini-app engine's (ariver) null-safe bundle reads.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Bundle;

public final class BundleUtils {
    private BundleUtils() {
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }
}
