// Stands in for the maker's UI library's tools (antui): whether the screen has a notch (a display cutout).
package com.alipay.mobile.antui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

public final class ToolUtils {
    private ToolUtils() {
    }

    public static boolean isConcaveScreen(Context context) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 28) {
            return false;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
