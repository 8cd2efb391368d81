package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

/**
 * Gives the team-upgrade menu plugin a place to hold the framework's raw configuration:
 * setRawConfig stores the object and getRawConfig returns it, null until set.
 */
public final class UpgradeTeamMenuPluginWithConfig extends UpgradeTeamMenuPlugin implements RawConfigHolder {
    private RawConfig rawConfig;

    @Override
    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public final RawConfig getRawConfig() {
        return rawConfig;
    }


}
