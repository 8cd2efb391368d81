// Stands in for the mini-app engine's (ariver) start-param helpers. Keys are kept as given; the
// url's magic options (its "_ariver_" query parameters) are copied into the params.
package com.alibaba.ariver.app.api;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class ParamUtils {
    private ParamUtils() {
    }

    public static void unify(Bundle params, String key, boolean override) {
    }

    public static void unifyAll(Bundle params, boolean override) {
    }

    public static void parseMagicOptions(Bundle params, String url) {
        if (params == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            if (name.startsWith("_ariver_")) {
                params.putString(name.substring(8), uri.getQueryParameter(name));
            }
        }
    }
}
