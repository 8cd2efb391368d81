// Stands in for the mini-app web container's (nebula) store of page params handed over by index, in memory.
package dingtalk.alipay.mobile.nebulacore.data;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class H5ParamHolder {
    private static final Map<String, Bundle> PARAMS = new ConcurrentHashMap<>();

    public interface PageParamListener {
        void onPageParam(Bundle bundle);
    }

    private H5ParamHolder() {
    }

    /** Hands the params kept under the index to the listener (null when none are kept). */
    public static void retrievePageParam(String index, PageParamListener listener) {
        listener.onPageParam(index == null ? null : PARAMS.get(index));
    }

    /** The params under the index are taken: they are no longer kept. */
    public static void addPageParam(String index) {
        if (index != null) {
            PARAMS.remove(index);
        }
    }

    public static void deliveryPageParam(String index, Bundle params) {
        if (index != null && params != null) {
            PARAMS.put(index, params);
        }
    }
}
