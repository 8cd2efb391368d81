/*
 * Holds static switches for the UC web core, computed once when the class loads from the running
 * mode and from RuntimeSwitches. Debug-only switches are on only in debug mode, and single-process
 * mode is forced on outside debug. coreKeys reads two string resources through AppContextHolder3,
 * so a context must be available before any field is first touched. UCoreDownloader passes
 * coreKeys as provided_keys when it starts an update.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.lightapp.runtime.R;

/**
 * UC 内核相关的开关与配置
 */
public final class UCoreConfig {

	// 仅在 debug 模式下生效的开关
	public static final boolean DEBUG_SWITCH = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG && RuntimeSwitches.debugSwitch;

	public static final boolean ENABLE_UC = !RuntimeSwitches.disableUcCore;

	public static final boolean isDebugMode = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;

	// release 下恒为 true，debug 下由开关决定
	public static final boolean ENABLE_SINGLE_PROCESS = (Doraemon.getRunningMode() != Doraemon.MODE_DEBUG) || RuntimeSwitches.debugSingleProcess;

	// 搜集内核下载的key
	public static final String[] coreKeys = {
			AppContextHolder3.getInstance().getContext().getString(R.string.uc_core_release_key),
			AppContextHolder3.getInstance().getContext().getString(R.string.uc_core_debug_key) };

}
