// Stands in for the mini-app container's (nebula) environment: the application context, and starting a
// screen from the container (from the given context, else from the application as a new task).
package com.alipay.mobile.nebulacore.env;

import android.content.Context;
import android.content.Intent;

public final class H5Environment {
    private H5Environment() {
    }

    public static Context getContext() {
        return unnamed.AppContextHolder3.getInstance().getContext();
    }

    public static void startActivity(Context context, Intent intent) {
        Context from = context != null ? context : getContext();
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
