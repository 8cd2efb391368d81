/*
 * Pairs an organization id with the discovery callback; ConfigHolder creates an instance whose
 * public fields callers fill in directly.
 */
package unnamed;

import com.alibaba.android.dingtalk.alphabase.callback.IDiscovery;

/**
 * Wi-Fi 发现热点。
 */
public final class DiscoveryConfig {

    public String corpId;
    public IDiscovery discovery;

    public static final class ConfigHolder {

        public DiscoveryConfig config = new DiscoveryConfig();

    }
}
