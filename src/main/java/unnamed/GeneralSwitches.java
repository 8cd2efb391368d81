/*
 * Looks up switch s in the config's "general" module, passing true for both flags.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

public final class GeneralSwitches
{
	public static boolean isGeneralSwitchOn(final String s) {
		return GaeaConfigInterface.getInstance().getModuleBoolean("general", s, true, true);
	}
}
