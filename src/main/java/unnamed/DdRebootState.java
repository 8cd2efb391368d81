package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.service.DDProcess;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the reboot over the process reboot service (DDProcessRebootService) keeps for the process:
 * the application context, whether to reboot on sign-out, and the interceptors, by name, that may
 * keep this process alive when the others are asked to exit.
 */
public final class DdRebootState implements DDProcess.RebootInterceptor {
    private static final DdRebootState INSTANCE = new DdRebootState();

    public Context appContext;
    public DDProcess.RebootInterceptor defaultInterceptor;
    public volatile boolean rebootWhenLogout;
    private final Map<String, DDProcess.RebootInterceptor> interceptors = new LinkedHashMap<>();

    public static DdRebootState getInstance() {
        return INSTANCE;
    }

    /** The default interceptor holds back the main process only. */
    public boolean matchesProcess(String processName) {
        return "MAIN".equalsIgnoreCase(processName);
    }

    /** Adds the interceptor under its name; one added again under the same name takes its place. */
    public synchronized void addInterceptor(DDProcess.RebootInterceptor interceptor, String name) {
        if (interceptor != null) {
            interceptors.put(name, interceptor);
        }
    }

    /** True (keep the process alive) when any interceptor added holds it back. */
    @Override
    public synchronized boolean interceptReboot(String processName) {
        for (DDProcess.RebootInterceptor interceptor : interceptors.values()) {
            if (interceptor.interceptReboot(processName)) {
                return true;
            }
        }
        return false;
    }
}
