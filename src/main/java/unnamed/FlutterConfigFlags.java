/*
 * Reads Flutter engine switches from the GENERAL module's remote config, each under its own key
 * and default. The relink and engine-init flags default to true through getModuleFlag. The
 * pre-init flag defaults to false through getModuleBoolean, whose extra true argument is passed as
 * given.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

public final class FlutterConfigFlags {

    private static final String moduleName =
            com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue();

    /**
     * 控制启动引擎之前是否触发Relink，默认为true
     */
    public static boolean isRelinkSoBeforeInitEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(),
                moduleName,
                "flutter_relink_so_before_init_engine_android",
                true
        );
    }

    /**
     * 控制是否启动引擎，默认为true
     */
    public static boolean isEngineInitEnabled() {
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(),
                moduleName,
                "enable_flutter_engine_init_android",
                true
        );
    }

    /**
     * 是否预加载引擎，默认为false
     */
    public static boolean isEnginePreInitEnabled() {
        return GaeaConfigInterface.getInstance().getModuleBoolean(moduleName,
                "enable_flutter_engine_pre_init_android",
                false,
                true
        );
    }
}
