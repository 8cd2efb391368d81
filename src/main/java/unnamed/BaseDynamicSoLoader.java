package unnamed;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.dingtalkbase.dso.DynamicSoType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A loader of the native libraries delivered after install: how each library is treated on this
 * device (by name) and the load of a list of them.
 */
public abstract class BaseDynamicSoLoader {
    public final Map<String, DynamicSoType> dsoTypes = new ConcurrentHashMap<>();

    public abstract void loadSos(List<String> soNames, DynamicSoManager.OnDynamicSoLoadCallback callback);
}
