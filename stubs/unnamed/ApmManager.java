// Stand-in for the maker's APM SDK (performance and crash monitoring), which can't be had. It keeps
// the init parameters and the config listener; with no config server here, afterInit hands the
// listener the SDK's empty configs once so the program sets its actions.
package unnamed;

public class ApmManager {
    private static InitParams sParams;
    private static IUpdateConfigsListener sListener;
    private static final ApmConfigs.Actions sActions = new ApmConfigs.Actions();
    private static boolean sInitDone;

    public interface IUpdateConfigsListener {
        void onConfigsUpdated(ApmConfigs configs, ApmConfigs.Actions actions, boolean force);
    }

    public static synchronized void init(InitParams params) {
        sParams = params;
    }

    public static InitParams getInitParams() {
        return sParams;
    }

    public static ApmConfigs.Actions getActions() {
        return sActions;
    }

    public static void setUpdateConfigsListener(IUpdateConfigsListener listener) {
        boolean notify;
        synchronized (ApmManager.class) {
            sListener = listener;
            notify = sInitDone && sParams != null;
        }
        if (notify) {
            listener.onConfigsUpdated(new ApmConfigs(), sActions, false);
        }
    }

    public static void afterInit() {
        IUpdateConfigsListener listener;
        synchronized (ApmManager.class) {
            sInitDone = true;
            listener = sParams != null ? sListener : null;
        }
        if (listener != null) {
            listener.onConfigsUpdated(new ApmConfigs(), sActions, false);
        }
    }
}
