// Stands in for the mini-app container's (nebulax inside) helper: a web page opened from a mini app, here
// in the program's web view.
package com.alipay.mobile.nebulax.inside;

import android.os.Bundle;

public final class TinyHelper {
    private TinyHelper() {
    }

    public static void startH5(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface.getInterfaceImpl()
                .navToCommonWebView(unnamed.AppContextHolder3.getInstance().getContext(), bundle);
    }
}
