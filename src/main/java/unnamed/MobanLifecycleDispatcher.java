/*
 * Sends login and logout events to every MobanLifecycle listed by the MobanLifecycleContainer
 * plugin found through ServiceLocator. getLifecycles returns null when the locator or the plugin
 * is missing. Both dispatch methods then do nothing, as they also do for an empty list. Lifecycles
 * are called in list order, and an exception from one stops the rest.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.multidexsupport.MobanLifecycle;
import com.alibaba.android.rimet.moban.lifecycle.MobanLifecycleContainer;

import java.util.List;

public final class MobanLifecycleDispatcher {
    public static List<? extends MobanLifecycle> getLifecycles() {
        MobanLifecycleContainer mobanLifecycleContainer;
        if (ServiceLocator.getInstance() == null || (mobanLifecycleContainer = ServiceLocator.getInstance().getPlugin(MobanLifecycleContainer.class)) == null) {
            return null;
        }
        return mobanLifecycleContainer.getLifecycleList();
    }

    public static void dispatchLogin() {
        List<? extends MobanLifecycle> lifecycles = getLifecycles();
        if (lifecycles != null && !lifecycles.isEmpty()) {
            for (MobanLifecycle lifecycle : lifecycles) {
                lifecycle.onLogin();
            }
        }
    }

    public static void dispatchLogout() {
        List<? extends MobanLifecycle> lifecycles = getLifecycles();
        if (lifecycles != null && !lifecycles.isEmpty()) {
            for (MobanLifecycle lifecycle : lifecycles) {
                lifecycle.onLogout();
            }
        }
    }
}
