/*
 * Extends the like menu plugin with a field that keeps the raw config set through setRawConfig and
 * returns it from getRawConfig.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class LikeMenuPluginWithConfig extends LikeMenuPlugin implements RawConfigHolder {

	private RawConfig rawConfig;

	@Override
	public final void setRawConfig(RawConfig config) {
		this.rawConfig = config;
	}

	@Override
	public final RawConfig getRawConfig() {
		return rawConfig;
	}

}
