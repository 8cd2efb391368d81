package unnamed;

import com.alibaba.android.rimet.extension.api.ApiModuleWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The API modules registered with the native API service by class (NativeApiService.registerApi):
 * each is made once, when a call first names it.
 */
public final class ApiRegistry {
    private final Map<String, Class<? extends ApiModule>> classes = new ConcurrentHashMap<>();
    private final Map<String, ApiModuleWrapper> wrappers = new ConcurrentHashMap<>();

    /** False for a missing name or class, or a name already taken. */
    public boolean register(String apiModule, Class<? extends ApiModule> apiClass) {
        if (apiModule == null || apiModule.isEmpty() || apiClass == null) {
            return false;
        }
        return classes.putIfAbsent(apiModule, apiClass) == null;
    }

    /** The module the call names, wrapped for its actions; null when none is registered or it can't be made. */
    public ApiModuleWrapper findApiWrapper(ApiContext context) {
        String apiModule = context == null ? null : context.getModuleName();
        if (apiModule == null) {
            return null;
        }
        ApiModuleWrapper wrapper = wrappers.get(apiModule);
        if (wrapper != null) {
            return wrapper;
        }
        Class<? extends ApiModule> apiClass = classes.get(apiModule);
        if (apiClass == null) {
            return null;
        }
        try {
            wrapper = new ApiModuleWrapper(apiClass.newInstance());
        } catch (Exception e) {
            BundleLogger.logException(e, "new api module failed: ", apiModule);
            return null;
        }
        ApiModuleWrapper previous = wrappers.putIfAbsent(apiModule, wrapper);
        return previous != null ? previous : wrapper;
    }
}
