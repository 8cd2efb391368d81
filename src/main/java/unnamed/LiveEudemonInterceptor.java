/*
 * Keeps at most one interceptor registered with DDEudemonService. register adds a single shared
 * instance only when the gray switch is on and none exists yet, unregister removes it and clears
 * the field, and needIntercept always answers true.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.service.DDEudemonInterceptor;
import com.alibaba.android.dingtalkbase.service.DDEudemonService;

public final class LiveEudemonInterceptor implements DDEudemonInterceptor {
    private static LiveEudemonInterceptor instance;

    public static void register() {
        if (!LiveGrayUtils.isLiveFeatureNotOff("enable_eudemon_interceptor_android") || instance != null) {
            return;
        }

        instance = new LiveEudemonInterceptor();
        DDEudemonService.addInterceptor(instance);
    }

    public static void unregister() {
        if (instance != null) {
            DDEudemonService.removeInterceptor(instance);
            instance = null;
        }
    }

    @Override
    public final boolean needIntercept() {
        return true;
    }
}
