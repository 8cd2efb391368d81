package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.IMiniAppCallExternalNativeListener;
import com.alibaba.lightapp.runtime.miniapp.IMiniAppExternalNativeCallback;
import com.alibaba.lightapp.runtime.miniapp.MiniTabChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pages of a mini app in its screen. The screen names the native calls it takes (actions by
 * module); a page's call of one of them goes to the screen's listener.
 */
public class MiniAppPageManager {
    public final List<MiniTabChangeListener> tabChangeListeners = new ArrayList<>();
    private Map<String, List<String>> externalNativeApis;
    private IMiniAppCallExternalNativeListener externalNativeListener;

    public void setCallExternalNativeListener(Map<String, List<String>> apis, IMiniAppCallExternalNativeListener listener) {
        this.externalNativeApis = apis;
        this.externalNativeListener = listener;
    }

    /** A page's native call; false when the screen takes no such call. */
    public boolean callExternalNative(String module, String action, JSONObject params, IMiniAppExternalNativeCallback callback) {
        if (externalNativeListener == null || externalNativeApis.get(module) == null || !externalNativeApis.get(module).contains(action)) {
            return false;
        }
        externalNativeListener.onCallNative(module, action, params, callback);
        return true;
    }
}
