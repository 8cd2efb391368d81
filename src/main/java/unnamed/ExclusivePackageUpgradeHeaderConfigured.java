/*
 * Adds a framework-held raw configuration to the exclusive-package upgrade header plugin and
 * exposes its "sort" slot. The setter stores the config, and getSortIndex reads the "sort" integer
 * from it, falling back to SortIndexDefaults for this instance.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class ExclusivePackageUpgradeHeaderConfigured extends ExclusivePackageUpgradeHeaderPlugin implements RawConfigHolder {
  private RawConfig rawConfig;
  
  public final void setRawConfig(RawConfig rawConfig) {
    this.rawConfig = rawConfig;
  }
  
  public final RawConfig getRawConfig() {
    return this.rawConfig;
  }
  
  @Slot(description = "", defaultValue = SlotDefaultValue.EMPTY, value = "sort")
  public final Integer getSortIndex() {
    // The result is null until setRawConfig has supplied a config, so the slot has no value rather
    // than the default.
    return (this.rawConfig == null) ? null : this.rawConfig.getInt("sort", SortIndexDefaults.getDefault(this));
  }
}
