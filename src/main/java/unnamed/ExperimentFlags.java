package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The mini widgets' experiment: whether a widget's forced refresh asks for a newer template. Off unless the config turns it on. */
public final class ExperimentFlags {

    private ExperimentFlags() {
    }

    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "mini_widget_force_refresh", false);
    }
}
