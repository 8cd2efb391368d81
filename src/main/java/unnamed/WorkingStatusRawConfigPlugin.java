/*
 * Behaves as WorkingStatusPlugin and adds a RawConfig slot for RawConfigHolder. setRawConfig
 * stores the value and getRawConfig returns it unchanged.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class WorkingStatusRawConfigPlugin extends WorkingStatusPlugin implements RawConfigHolder {
   private RawConfig rawConfig;

   @Override
   public final void setRawConfig(RawConfig rawConfig) {
      this.rawConfig = rawConfig;
   }

   @Override
   public final RawConfig getRawConfig() {
      return this.rawConfig;
   }
}
