/*
 * Holds the crash-protection settings. Builder.build copies its fields into a new instance, and
 * BandageConfigs reads them, replacing negative limits and empty directory names with defaults.
 */
package unnamed;

public final class BandageConfig {

    /**
     * 一个 5 分钟窗口内最大的 finish activity 次数
     */
    int finishLimit;

    /**
     * Read only through BandageConfigs.getWindowLimit, which returns 3 when this value is
     * negative.
     */
    int windowLimit;

    /**
     * 禁用配置目录名称
     */
    String disableDirName;

    /**
     * 是否启用遍历异常防护
     */
    boolean traversalBandageEnabled;

    private BandageConfig() {
    }

    /**
     * 建造者
     */
    public static final class Builder {

        private int finishLimit = 5;
        private int windowLimit = 3;
        private String disableDirName = "safe_mode_ignore";

        public boolean traversalBandageEnabled = false;

        /**
         * Each call makes a new instance, so changing traversalBandageEnabled on the builder
         * afterwards leaves configs already built unchanged.
         */
        public final BandageConfig build() {
            BandageConfig config = new BandageConfig();
            config.finishLimit = finishLimit;
            config.windowLimit = windowLimit;
            config.disableDirName = disableDirName;
            config.traversalBandageEnabled = traversalBandageEnabled;
            return config;
        }
    }
}
