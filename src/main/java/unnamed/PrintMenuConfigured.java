/*
 * Holds a RawConfig set through setRawConfig and reads the print menu's sort index from it.
 * getSortIndex is null until the config is set.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public final class PrintMenuConfigured extends PrintMenu implements RawConfigHolder {

	private RawConfig rawConfig;

	@Override
	public final void setRawConfig(RawConfig rawConfig) {
		this.rawConfig = rawConfig;
	}

	@Override
	public final RawConfig getRawConfig() {
		return this.rawConfig;
	}

	@Override
	@Slot(value = "sort", defaultValue = SlotDefaultValue.EMPTY, description = "")
	public final Integer getSortIndex() {
		RawConfig rc = this.rawConfig;
		if (rc == null) {
			return null;
		}

		// getInt falls back to the value from SortIndexDefaults.indexFor(this) when "sort" is
		// missing.
		return rc.getInt("sort", SortIndexDefaults.indexFor(this));
	}
}
