/*
 * Mutable settings for one hotspot connection attempt: SSID, password, organization id, flags and
 * a progress listener. The nested builder writes into a single ConnectConfig it creates up front
 * and returns itself for chaining; callers take the result from its config field.
 */
package unnamed;

/**
 * 连接热点相关配置。
 *
 */
public final class ConnectConfig {

    /**
     * 热点名称
     */
    public String ssid;

    /**
     * 热点密码/预置密码
     */
    public String password;

    /**
     * 记录连接过程的tag
     */
    public String tag;

    /**
     * 组织id
     */
    public String corpId;

    /**
     * 是否自动加入
     */
    public boolean autoConnect;

    /**
     * Has no builder setter, so it stays 0 unless it is assigned directly.
     */
    public int connectType;

    /**
     * 是否保活
     */
    public boolean keepAlive;

    /**
     * 是否强连，默认false。
     */
    public boolean forceConnect;

    /**
     * Receives the scanning, connecting, success and error callbacks; null if never set.
     */
    public QuickConnectWifiAdapter listener;

    /**
     * There is no build step; every setter changes the same config object, so using the builder
     * after handing config out also changes that config.
     */
    public static final class ConnectConfigBuilder {

        public ConnectConfig config = new ConnectConfig();

        public final ConnectConfigBuilder setSsid(String ssid) {
            config.ssid = ssid;
            return this;
        }

        public final ConnectConfigBuilder setPassword(String password) {
            config.password = password;
            return this;
        }

        public final ConnectConfigBuilder setCorpId(String corpId) {
            config.corpId = corpId;
            return this;
        }

        public final ConnectConfigBuilder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        public final ConnectConfigBuilder setKeepAlive(boolean keepAlive) {
            config.keepAlive = keepAlive;
            return this;
        }

        public final ConnectConfigBuilder setForceConnect(boolean forceConnect) {
            config.forceConnect = forceConnect;
            return this;
        }

        public final ConnectConfigBuilder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public final ConnectConfigBuilder setListener(QuickConnectWifiAdapter listener) {
            config.listener = listener;
            return this;
        }
    }

}
