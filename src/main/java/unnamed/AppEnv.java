package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;

/**
 * The program's environment as its helpers read it: its context and process name for the device probes, taken when
 * the probes are first used, and its resources.
 */
public final class AppEnv {
    public static volatile Context context = AppContextHolder3.getInstance().getContext();
    public static volatile String processName = Doraemon.getCurrentProcessName();

    private AppEnv() {
    }

    /** The colour of the resource id. */
    @SuppressWarnings("deprecation")
    public static int getColor(int resId) {
        return AppContextHolder3.getInstance().getContext().getResources().getColor(resId);
    }
}
