/*
 * Keeps the application context and the active BandageConfig in static fields set by init, and
 * returns settings with out-of-range values replaced by defaults. Until init supplies a config,
 * getConfig lazily builds a default one from the Builder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class BandageConfigs {
    private static volatile BandageConfig config;
    /**
     * app context
     */
    private static Context appContext;

    /**
     * Each call replaces both values. A null config is replaced by a default one the first time a
     * setting is read.
     */
    public static void init(Context ctx, BandageConfig bandageConfig) {
        appContext = ctx;
        config = bandageConfig;
    }

    /**
     * 返回 finish activity 次数上限
     *
     * @return finish activity 次数上限，配置为负数时为 5
     */
    public static int getFinishLimit() {
        int finishLimit = BandageConfigs.getConfig().finishLimit;
        // Zero is returned unchanged, and CrashBandage.recordFinishActivity treats a zero limit as
        // no counting at all.
        return finishLimit >= 0 ? finishLimit : 5;
    }

    /**
     * 返回窗口上限配置
     *
     * @return 窗口上限，配置为负数时为 3
     */
    public static int getWindowLimit() {
        int windowLimit = BandageConfigs.getConfig().windowLimit;
        return windowLimit >= 0 ? windowLimit : 3;
    }

    /**
     * 返回磁盘禁防护文件夹目录名称
     *
     * @return 磁盘禁防护文件夹目录名称
     */
    public static String getDisableDirName() {
        String disableDirName = getConfig().disableDirName;
        return TextUtils.isEmpty(disableDirName) ? "safe_mode_ignore" : disableDirName;
    }

    /**
     * 返回是否启用遍历异常防护功能
     *
     * @return 启用遍历异常防护功能
     */
    public static boolean isTraversalBandageEnabled() {
        return getConfig().traversalBandageEnabled;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 返回防护配置，未设置时使用默认配置
     *
     * @return 表示防护配置的配置项
     */
    private static BandageConfig getConfig() {
        // Double-checked locking on the volatile field, so threads that race on the first read
        // share one default config.
        if (config == null) {
            synchronized (BandageConfigs.class) {
                if (config == null) {
                    config = new BandageConfig.Builder().build();
                }
            }
        }
        return config;
    }
}
