package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;

/**
 * The program's context and process name for the device probes, taken when the probes are first used.
 */
public final class AppEnv {
    public static volatile Context context = AppContextHolder3.getInstance().getContext();
    public static volatile String processName = Doraemon.getCurrentProcessName();

    private AppEnv() {
    }
}
