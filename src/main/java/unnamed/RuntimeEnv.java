package unnamed;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/** Whether a member who becomes host while the conference is live first agrees to the live terms. */
public final class RuntimeEnv {
    private RuntimeEnv() {
    }

    public static boolean isEnabled() {
        return MainModuleInterface.getInstance().getBoolean("conf", "live_agreement_on_host_change", true);
    }
}
