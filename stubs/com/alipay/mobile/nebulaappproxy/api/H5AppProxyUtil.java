// Stands in for the mini-app container's (nebula) app proxy: a scheme link that starts an app of the
// container. The container's apps are not in the program, so the link goes to whatever screen of the
// device takes it (none: it is logged).
package com.alipay.mobile.nebulaappproxy.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.ariver.kernel.api.node.Node;

public final class H5AppProxyUtil {
    private static final String TAG = "H5AppProxyUtil";

    private H5AppProxyUtil() {
    }

    public static void goToSchemeService(Node node, Uri uri) {
        goToSchemeService(node, uri, null);
    }

    public static void goToSchemeService(Node node, Uri uri, Bundle params) {
        if (uri == null) {
            return;
        }
        Context context = unnamed.AppContextHolder3.getInstance().getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (params != null) {
            intent.putExtras(params);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w(TAG, "no app takes " + uri);
            return;
        }
        context.startActivity(intent);
    }
}
